package com.bumptech.glide.manager;

/**
 * A watch-face background: color the colour shown normally, ambientColor the colour shown in ambient mode, ambient
 * whether ambient mode is on (kept up to date by the scene's ambient listener). Kind 2 is a scene background.
 */
public final class SceneBackground {
   public final int kind;
   public Object ambientColor;
   public boolean ambient;
   public Object color;

   public SceneBackground(int kind) {
      this.kind = kind;
   }
}

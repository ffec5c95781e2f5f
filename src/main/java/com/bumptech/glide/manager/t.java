package com.bumptech.glide.manager;

/**
 * A watch-face background: d the colour shown normally, b the colour shown in ambient mode, c whether ambient mode
 * is on (kept up to date by the scene's ambient listener). Kind 2 is a scene background.
 */
public final class t {
   public final int kind;
   public Object b;
   public boolean c;
   public Object d;

   public t(int kind) {
      this.kind = kind;
   }
}

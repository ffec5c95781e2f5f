/*
 * One-shot pre-draw hook: on the next pre-draw it unregisters itself from the view's tree observer
 * and returns the condition's result, where false cancels that draw pass.
 */
package com.samsung.android.app.welvavik.utils;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.function.BooleanSupplier;

public final class PreDrawWaiter implements ViewTreeObserver.OnPreDrawListener {
   public final BooleanSupplier condition;
   public final View view;

   public PreDrawWaiter(View view, BooleanSupplier condition) {
      this.view = view;
      this.condition = condition;
   }

   @Override
   public boolean onPreDraw() {
      this.view.getViewTreeObserver().removeOnPreDrawListener(this);
      return this.condition.getAsBoolean();
   }
}

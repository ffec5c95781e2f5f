/*
 * Consumer that pushes one dark amount, fixed at construction, into each WelvaVikPage it is given;
 * the pages controller's setDarkAmount applies it to every lockscreen page.
 */
package com.samsung.android.app.welvavik.pages;

import java.util.function.Consumer;

public final class DarkAmountSetter implements Consumer   {

    public DarkAmountSetter(float darkAmount) {
        this.darkAmount = darkAmount;
    }

    @Override
    public final void accept(Object obj) {
            WelvaVikPage _this = (WelvaVikPage) obj;
            float darkAmount = this.darkAmount;

                _this.setDarkAmount(darkAmount);
    }

    public final float darkAmount;
}

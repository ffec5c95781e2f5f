/*
 * Gives a watch face controller its views: the Lottie animation view, an analog clock face, a
 * battery level view, date and battery containers, and background, dim, character and date image
 * views.
 */
package app.watchface.anim;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.uniform.widget.analogclock.AnalogClockFaceView;

import battery.ui.BatteryLevelView;

public interface WatchfaceViewProvider {
    AnalogClockFaceView getAnalogClockFaceView();

    LottieAnimationView getAnimationView();

    BatteryLevelView getBatteryContainer();

    ImageView getBgImageView();

    ImageView getCharacterImageView();

    LinearLayout getDateBatteryContainer();

    LinearLayout getDateContainer();

    FrameLayout getDateContainerView();

    ImageView getDateImageView();

    ImageView getDimImageView();

    FrameLayout getImageContainer();

    ImageView getWhiteBgImageView();
}

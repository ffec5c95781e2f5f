/*
 * Draws a four-digit hour:minute clock from per-digit image resources. The constructor reads
 * twenty resource ids from styled attributes, and onFinishInflate binds the four digit ImageViews.
 * Each onTimeChanged picks the normal or inverted digit set, splits hour and minute into tens and
 * ones, and pushes one image into each view. Only the hour tens digit goes through a check that
 * hides a leading zero in 12-hour format, and applyDigitVisibility brings all four views back to
 * the shared timeVisibility. The Drawable-based setters mirror the resource setters but give each
 * view its own drawable copy.
 */
package app.clock.display;

import android.view.View;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import datetime.DateTimeInfo;
import datetime.DisplayState;
import app.component.ComponentHolder;
import app.res.AttrIds;
import app.util.ClockLog;
import app.util.TimeFormatUtils;
import aod.settings.SettingsEntry;
import cover.faceview.ViewBinder;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;

public abstract class DigitClockView
    extends WeatherClockView
{
    public static final int DEFAULT_OFFSET;
    public ImageView hourTensView;
    public ImageView hourOnesView;
    public ImageView minuteTensView;
    public ImageView minuteOnesView;
    public SettingsHelper settingsHelper;
    /**
     * Resource ids indexed by digit value, so entry 7 holds the image for the digit 7.
     */
    public final Integer[] digitImageIds;
    public final Integer[] invertedDigitImageIds;
    public final int digitCount;

    static
    {
        DEFAULT_OFFSET = 0;
    }

    public DigitClockView(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0, 0);
        // Attribute indices 0 to 9 hold the normal digits and 10 to 19 the inverted ones; a
        // missing attribute falls back to the bundled drawable for that digit.
        TypedArray array = context.obtainStyledAttributes(attrs, AttrIds.digitImages, 0, 0);
        try
        {
            digitImageIds = new Integer[] { Integer.valueOf(array.getResourceId(0, R.drawable.lock_clockstyle_digital_image_cube_image_no_0_mtrl)), Integer.valueOf(array.getResourceId(1, R.drawable.lock_clockstyle_digital_image_cube_image_no_1_mtrl)), Integer.valueOf(array.getResourceId(2, R.drawable.lock_clockstyle_digital_image_cube_image_no_2_mtrl)), Integer.valueOf(array.getResourceId(3, R.drawable.lock_clockstyle_digital_image_cube_image_no_3_mtrl)), Integer.valueOf(array.getResourceId(4, R.drawable.lock_clockstyle_digital_image_cube_image_no_4_mtrl)), Integer.valueOf(array.getResourceId(5, R.drawable.lock_clockstyle_digital_image_cube_image_no_5_mtrl)), Integer.valueOf(array.getResourceId(6, R.drawable.lock_clockstyle_digital_image_cube_image_no_6_mtrl)), Integer.valueOf(array.getResourceId(7, R.drawable.lock_clockstyle_digital_image_cube_image_no_7_mtrl)), Integer.valueOf(array.getResourceId(8, R.drawable.lock_clockstyle_digital_image_cube_image_no_8_mtrl)), Integer.valueOf(array.getResourceId(9, R.drawable.lock_clockstyle_digital_image_cube_image_no_9_mtrl)) };
            invertedDigitImageIds = new Integer[] { Integer.valueOf(array.getResourceId(10, R.drawable.lock_clockstyle_digital_image_cube_invert_image_no_0_mtrl)), Integer.valueOf(array.getResourceId(11, R.drawable.lock_clockstyle_digital_image_cube_invert_image_no_1_mtrl)), Integer.valueOf(array.getResourceId(12, R.drawable.lock_clockstyle_digital_image_cube_invert_image_no_2_mtrl)), Integer.valueOf(array.getResourceId(13, R.drawable.lock_clockstyle_digital_image_cube_invert_image_no_3_mtrl)), Integer.valueOf(array.getResourceId(14, R.drawable.lock_clockstyle_digital_image_cube_invert_image_no_4_mtrl)), Integer.valueOf(array.getResourceId(15, R.drawable.lock_clockstyle_digital_image_cube_invert_image_no_5_mtrl)), Integer.valueOf(array.getResourceId(16, R.drawable.lock_clockstyle_digital_image_cube_invert_image_no_6_mtrl)), Integer.valueOf(array.getResourceId(17, R.drawable.lock_clockstyle_digital_image_cube_invert_image_no_7_mtrl)), Integer.valueOf(array.getResourceId(18, R.drawable.lock_clockstyle_digital_image_cube_invert_image_no_8_mtrl)), Integer.valueOf(array.getResourceId(19, R.drawable.lock_clockstyle_digital_image_cube_invert_image_no_9_mtrl)) };
            digitCount = 10;
        }
        finally
        {
            // Recycling sits in finally so the TypedArray is returned even if reading an id
            // throws.
            array.recycle();
        }
        try
        {
            // Any exception from this call is only logged, so view construction still completes.
            ComponentHolder.instance.invokeIfBuilt(new ViewBinder(13, this));
        }
        catch (Exception e)
        {
            ClockLog.logError(tag, "ClockProviderComponent: error " + e.getMessage());
        }
    }

    @Override
    public final void onWhiteWallpaperChanged()
    {
        super.onWhiteWallpaperChanged();
        // refresh follows the superclass call so the redraw happens after the superclass has
        // handled the wallpaper change.
        refresh();
    }

    @Override
    public final void onTransitionFinished() {}

    @Override
    public void onTransitionUpdate(PaletteItem item1, PaletteItem item2, PaletteItem item3, float fraction) {}

    @Override
    public void onTimeChanged(DateTimeInfo dateTimeInfo)
    {
        if (dateTimeInfo == null)
        {
            ClockLog.logError(tag, "onTimeChanged : DateTimeInfo is null");
            return;
        }

        Integer[] digitIds = invertedDigitImageIds;
        // Inverted digits are used only on a white wallpaper and only when the set is complete.
        if (!(whiteWallpaper && digitIds != null && digitIds.length == digitCount)) {
            digitIds = digitImageIds;
        }
        // A time with a different non-null zone leaves the digits untouched but is still passed to
        // the superclass below; a null zone counts as a match.
        String infoTimeZone = dateTimeInfo.timeZone;
        if ((infoTimeZone == null) || infoTimeZone.equals(timeZone))
        {
            // Hour and minute are parsed as decimal text, and Integer.parseInt throws
            // NumberFormatException on anything else, which nothing here catches. For 9:05 the
            // hour gives tens 0 and ones 9, and the minute gives tens 0 and ones 5.
            int hour = Integer.parseInt(dateTimeInfo.hour);
            int minute = Integer.parseInt(dateTimeInfo.minute);
            ClockLog.logInfo(tag, "onTimeChanged() hour = " + hour + ", min = " + minute);
            updateDigitResource(hourTensView, hour / 10, digitIds);
            setDigitResource(hourOnesView, hour % 10, digitIds);
            setDigitResource(minuteTensView, minute / 10, digitIds);
            setDigitResource(minuteOnesView, minute % 10, digitIds);
            // requestLayout follows because switching the hour tens view between GONE and visible
            // changes what the layout must measure.
            requestLayout();
        }
        super.onTimeChanged(dateTimeInfo);
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        // Until these lookups run, the four fields are null and every digit setter returns early
        // without drawing.
        hourTensView = ((ImageView)findViewById(R.id.common_hour10th));
        hourOnesView = ((ImageView)findViewById(R.id.common_hour1th));
        minuteTensView = ((ImageView)findViewById(R.id.common_min10th));
        minuteOnesView = ((ImageView)findViewById(R.id.common_min1th));
    }

    @Override
    public final void onPaletteItemSelected(PaletteItem item) {}

    public final Drawable copyDrawable(Drawable drawable)
    {
        if (drawable != null)
        {
            // newDrawable from the constant state gives each ImageView its own instance instead of
            // one shared drawable. Null is returned, clearing the view, when the drawable or its
            // constant state is missing.
            Drawable mutated = drawable.mutate();
            if (mutated != null)
            {
                Drawable.ConstantState constantState = mutated.getConstantState();
                if (constantState != null) {
                    return constantState.newDrawable();
                }
            }
        }
        return null;
    }

    @Override
    public void setTimeVisibility(int visibility)
    {
        super.setTimeVisibility(visibility);
        applyDigitVisibility();
    }

    public final void setDigitDrawable(ImageView view, int digit, Drawable[] drawables)
    {
        if (view == null) {
            return;
        }
        // A digit outside 0 to digitCount-1 shows the image at index 0, so digit 12 renders as 0.
        // Exceptions for in-range digits, such as from an array shorter than ten, are logged,
        // while the fallback call below is not wrapped.
        if ((digit >= 0) && (digit < digitCount))
        {
            try
            {
                view.setImageDrawable(copyDrawable(drawables[digit]));
            }
            catch (Exception e)
            {
                ClockLog.logError(tag, "index:" + digit + ", e:" + e);
            }
        }
        else
        {
            view.setImageDrawable(copyDrawable(drawables[0]));
        }
    }

    public void setDigitResource(ImageView view, int digit, Integer[] digitIds)
    {
        if (view == null) {
            return;
        }
        // The same range rule holds here; a null Integer entry throws on unboxing inside the try
        // and is only logged.
        if ((digit >= 0) && (digit < digitCount))
        {
            try
            {
                view.setImageResource(digitIds[digit]);
            }
            catch (Exception e)
            {
                ClockLog.logError(tag, "index:" + digit + ", e:" + e);
            }
        }
        else
        {
            view.setImageResource(digitIds[0]);
        }
    }

    public final void updateDigitDrawable(ImageView view, int digit, Drawable[] drawables)
    {
        if (view == null) {
            return;
        }
        DisplayState displayState = timeFormatter;
        boolean showLeadingZero;
        // The leading zero is shown when there is no timeFormatter or it asks for a two-digit
        // hour. Otherwise the time_12_24 setting decides, loaded through the content resolver on
        // first use if it has not been loaded yet.
        if ((displayState != null) && (!displayState.format2DigitHour))
        {
            SettingsHelper helper = settingsHelper;
            SettingsEntry entry = helper.getSetting("time_12_24");
            if (!entry.loaded)
            {
                ContentResolver resolver = entry.settingsHelper.contentResolver;
                if (resolver != null) {
                    entry.loadValue(resolver);
                }
            }
            showLeadingZero = TimeFormatUtils.is24HourFormat(helper.context, entry.stringValue);
        }
        else
        {
            showLeadingZero = true;
        }
        // In 12-hour format a leading zero of the hour is hidden.
        if (!showLeadingZero && (digit == 0))
        {
            view.setVisibility(View.GONE);
        }
        else
        {
            // A nonzero digit restores timeVisibility and undoes an earlier GONE: going from 9:59
            // to 10:00 makes the hour tens view visible again, showing digit 1.
            view.setVisibility(timeVisibility);
            setDigitDrawable(view, digit, drawables);
        }
    }

    public final void updateDigitResource(ImageView view, int digit, Integer[] digitIds)
    {
        if (view == null) {
            return;
        }
        DisplayState displayState = timeFormatter;
        boolean showLeadingZero;
        // The decision matches updateDigitDrawable: in 12-hour format 9:05 hides the hour tens
        // view, while in 24-hour format it shows 0.
        if ((displayState != null) && (!displayState.format2DigitHour))
        {
            SettingsHelper helper = settingsHelper;
            SettingsEntry entry = helper.getSetting("time_12_24");
            if (!entry.loaded)
            {
                ContentResolver resolver = entry.settingsHelper.contentResolver;
                if (resolver != null) {
                    entry.loadValue(resolver);
                }
            }
            showLeadingZero = TimeFormatUtils.is24HourFormat(helper.context, entry.stringValue);
        }
        else
        {
            showLeadingZero = true;
        }
        // In 12-hour format a leading zero of the hour is hidden.
        if (!showLeadingZero && (digit == 0))
        {
            view.setVisibility(View.GONE);
        }
        else
        {
            view.setVisibility(timeVisibility);
            setDigitResource(view, digit, digitIds);
        }
    }

    public void applyDigitVisibility()
    {
        // All four views are set to timeVisibility, including the hour tens view, so a leading
        // zero hidden by updateDigitResource shows again until the next onTimeChanged hides it.
        ImageView view = hourTensView;
        if (view != null) {
            view.setVisibility(timeVisibility);
        }
        view = hourOnesView;
        if (view != null) {
            view.setVisibility(timeVisibility);
        }
        view = minuteTensView;
        if (view != null) {
            view.setVisibility(timeVisibility);
        }
        view = minuteOnesView;
        if (view != null) {
            view.setVisibility(timeVisibility);
        }
    }
}

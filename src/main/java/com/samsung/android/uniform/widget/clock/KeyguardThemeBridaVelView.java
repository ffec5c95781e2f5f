/*
 * Keeps a ThemeResources in clockTheme that supplies digit and colon image names, text colours and
 * shadow settings, with whiteWallpaper choosing its black variants. The constructor fills a fresh
 * theme through updateResources, hands this view to a task on a one-thread executor and reads both
 * digit widths from styled attributes. onFinishInflate binds the child views and then runs
 * updateNightMode. Whenever the night bit of uiMode flips, updateNightMode asks again whether
 * digits are overlaid and swaps timeArea against digitContainer. onDetachedFromWindow shuts the
 * executor down, after which the isShutdown checks skip every submit.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.KeyguardFontEffect;
import app.util.LogLevel;
import app.util.ResourceUtils;

import app.clock.display.DigitClockView;

import app.clock.ext.AbbreviationMonthExtension;
import app.clock.ext.ThemeExtension;
import app.clock.ext.ThemeResources;

import app.res.AttrIds;

import com.bumptech.glide.f_2;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.pages.music.MusicTaskRunnable;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.ShadowStyle;

import datetime.DateTimeInfo;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import util.concurrent.NamedThreadFactory;

/**
 * Digit clock that draws hour and minute digits from theme images while overlaid is true, and
 * shows the hourMinText text clock instead while it is false. CoverThemeBridaVelView reuses it,
 * with a different drawable lookup, no digit width and no minimum height.
 */
public class KeyguardThemeBridaVelView extends DigitClockView
		implements ThemeExtension, AbbreviationMonthExtension {
	
	public static final int DEFAULT_VALUE = 0;

	public final KeyguardFontEffect	fontEffect;
	
	// Clock Theme
	public ThemeResources	clockTheme;
	/**
	 * Digit image widths before scaling, read once in the constructor: alternateDigitSize is used
	 * for the digit value 1 and normalDigitSize for every other value.
	 */
	public final int			normalDigitSize, alternateDigitSize;
	
	public KeyguardThemeBridaVelView(final Context context, final AttributeSet attrs) {
		this(context, attrs, DEFAULT_VALUE);
	}
	
	public KeyguardThemeBridaVelView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs);
		// Fails early if the thread name is not a valid format string
		String.format(Locale.ROOT, "KeyguardThemeBridaVelView", DEFAULT_VALUE);
		
		final ThreadFactory backingFactory = Executors.defaultThreadFactory();
		// Created before the theme is loaded because the task submitted right after
		// updateResources runs on it; one thread, named through NamedThreadFactory on top of the
		// JDK default factory with a counter starting at 0.
		this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(backingFactory, "KeyguardThemeBridaVelView", new AtomicLong(0L), null, null, null));
		// Starts in image-digit mode; since nightMode starts false, the updateNightMode call at
		// inflate only re-checks this when the configuration is already night.
		this.overlaid = true;
		
		{
			// Initialize Abbreviation Month Format Info
			AbbreviationMonthExtension.updateAbbreviatedMonth(context, this.dateFormatInfo);
		}
		
		// A fresh theme is filled by updateResources, then this view is handed to a task on the
		// worker thread unless the executor was already shut down.
		this.clockTheme = new ThemeResources();
		this.updateResources(context, this.clockTheme);
		if (!this.executor.isShutdown()) {
			this.executor.submit(new MusicTaskRunnable(5, this));
		}
		
		this.fontEffect = new KeyguardFontEffect();
		
		// The TypedArray is recycled in finally so it is released even if getDigitSizes throws;
		// index 0 of the result is the normal width and index 1 the alternate one.
		final TypedArray attributes = context.obtainStyledAttributes(attrs, AttrIds.themeBridaVel, 0, 0);
		try {
			final int[] digitsSize = ThemeExtension.getDigitSizes(context, attributes);
			this.normalDigitSize = digitsSize[0];
			this.alternateDigitSize = digitsSize[1];
		} finally {
			attributes.recycle();
		}
	}
	
	@Override
	public final boolean isPresetPaletteDefault() {
		return false;
	}
	
	/**
	 * With a custom wallpaper, only the lock screen follows the theme clock's default.
	 */
	@Override
	public final boolean isWhiteWallpaper(final Context context) {
		if (ClockPackUtils.hasCustomWallpaper(context, this.category)) {
			if (this.category == Category.LOCK_SCREEN) {
				// The dark-default flag is returned as the white-wallpaper answer, so a theme
				// clock that defaults to dark is treated like a white wallpaper and gets the black
				// variants.
				return ClockPackUtils.isThemeClockDarkDefault(context);
			} else {
				return false;
			}
		} else {
			return super.isWhiteWallpaper(context);
		}
	}
	
	@Override
	public final void onTransitionUpdate(PaletteItem prevPaletteItem, PaletteItem nextPaletteItem, PaletteItem paletteItem, float ratio) { }
	
	@Override
	public final void applyShadowStyle(ShadowStyle shadowStyle) {
		super.applyShadowStyle(shadowStyle);
		
		// A transparent shadow clears the shadow on all four text views; otherwise the theme
		// decides, and with no theme nothing is done beyond the superclass.
		if (shadowStyle.shadowColor == Color.TRANSPARENT) {
			ClockPackUtils.clearShadow(this.dateView, this.ampmText, this.localDateView);
			ClockPackUtils.clearShadow(this.hourMinText);
		} else {
			if (this.clockTheme != null) {
				if (this.whiteWallpaper ? this.clockTheme.useClockShadowBlack : this.clockTheme.useClockShadow) {
					// Overwrites the colour on the caller's ShadowStyle object before applying it,
					// so the caller sees the theme's colour afterwards; whiteWallpaper picks both
					// the black flag and the black colour.
					shadowStyle.shadowColor = this.whiteWallpaper ? this.clockTheme.shadowColorBlack : this.clockTheme.shadowColor;
					ClockPackUtils.setTextShadow(shadowStyle, this.dateView, this.ampmText, this.localDateView);
					ClockPackUtils.setTextShadow(shadowStyle, this.hourMinText);
				} else {
					ClockPackUtils.clearShadow(this.dateView, this.ampmText, this.localDateView);
					ClockPackUtils.clearShadow(this.hourMinText);
				}
			}
		}
	}
	
	@Override
	public void applyColor(final int color) {
		// The color argument only reaches the superclass; date, am/pm and text clock colours come
		// from the theme for the current wallpaper shade.
		super.applyColor(color);
		if (this.clockTheme != null) {
			AbsClockView.setTextColors(this.clockTheme.getDateColor(this.whiteWallpaper), this.dateView, this.ampmText, this.localDateView);
			AbsClockView.setTextColors(this.clockTheme.getTextClockColor(this.whiteWallpaper), this.hourMinText);
			if (this.colonImage != null) {
				final Context context = this.getContext();
				final String colon = this instanceof CoverThemeBridaVelView ?
						this.whiteWallpaper ? this.clockTheme.colonBlack : this.clockTheme.colon
					:	this.whiteWallpaper ? this.clockTheme.colonBlack : this.clockTheme.colon;
				
				final Drawable drawable;
				// Cover looks the colon up through f_2.getCoverOverlayDrawable; every other view resolves it as a system
				// UI drawable.
				if (this instanceof CoverThemeBridaVelView) {
					drawable = f_2.getCoverOverlayDrawable(this.getContext(), colon);
				} else {
					drawable = ResourceUtils.getSystemUiDrawable(this.getContext(), colon);
				}
				checkDigitSize(context, this.tag, drawable);
				this.colonImage.setImageDrawable(drawable);
			}
		}
	}
	
	@Override
	public final void onPaletteChanged() {
		final Resources resources = this.getResources();
		// The height is read on every call but is set as the minimum height only outside the cover
		// subclass.
		final int height = resources.getDimensionPixelOffset(R.dimen.common_face_widget_page_height);
		/** In Cover, No default value */
		if (!(this instanceof CoverThemeBridaVelView)) {
			this.setMinimumHeight(height);
		}
	}
	
	@Override
	public boolean isCoverTheme() {
		return this instanceof CoverThemeBridaVelView;
	}
	
	@Override
	public int getDateColor() {
		if (this.clockTheme == null) {
			return super.getDateColor();
		} else {
			return this.clockTheme.getDateColor(this.whiteWallpaper);
		}
	}
	
	@Override
	public final void onTimeChanged(final DateTimeInfo dti) {
		super.onTimeChanged(dti);
		
		// The text clock is written only in text mode and only for events with no zone or with
		// this view's zone, so events for other zones leave it unchanged.
		if (!this.overlaid) {
			if (dti.timeZone == null || dti.timeZone.equals(this.timeZone)) {
				if (this.hourMinText != null) {
					this.hourMinText.setText(dti.hourMin);
				}
				
				if (this.timeArea != null && this.getCategory() == Category.LOCK_SCREEN) {
					this.timeArea.setContentDescription(dti.getDescription());
				}
			}
		}
		
		// The digit container's description is updated on the lock screen in both modes, even
		// while the digits are hidden.
		if (this.digitContainer != null && this.getCategory() == Category.LOCK_SCREEN) {
			this.digitContainer.setContentDescription(dti.getDescription());
		}
	}
	
	@Override
	public final void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		this.updateNightMode(newConfig);
	}
	
	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Shutdown lets tasks already submitted finish but accepts no new ones; each submit checks
		// isShutdown first, so none is attempted after detaching.
		this.executor.shutdown();
	}
	
	public View			digitContainer;
	public ImageView		colonImage;
	public View			timeArea;
	public TextView		hourMinText;
	public TextView		ampmText;
	public final ExecutorService	executor;
	/**
	 * overlaid is true for image digits and false for the text clock; nightMode holds the last
	 * night bit seen and starts false.
	 */
	public boolean			overlaid, nightMode;
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		
		this.digitContainer = this.findViewById(R.id.common_keyguard_theme_clock_digit_container);
		this.colonImage = this.findViewById(R.id.common_colon_image);
		this.timeArea = this.findViewById(R.id.common_time_area);
		
		this.hourMinText = this.findViewById(R.id.common_hourMin);
		this.ampmText = this.findViewById(R.id.common_ampm);

		this.updateNightMode(this.getContext().getResources().getConfiguration());
	}
	
	@Override
	public void setTimeVisibility(final int visibility) {
		super.setTimeVisibility(visibility);
	}
	
	@Override
	public final void setDigitResource(final ImageView imageView, final int index, final Integer[] ids) {
		if (imageView == null) {
			return;
		}
		
		if (!this.overlaid) {
			return;
		}
		
		/** In Cover, No set digit width */
		if (!(this instanceof CoverThemeBridaVelView)) {
			// Example: with normalDigitSize 80 and scale 0.5, any digit except 1 gets width 40;
			// the cast drops fractions, so 0.5 times 81 also gives 40.
			final float digitWidth = index == 1 ? this.alternateDigitSize : this.normalDigitSize;
			ClockPackUtils.setWidth(imageView, (int)(this.getScale() * digitWidth));
		}
		
		final String[] imageDigits = this.clockTheme.getDigitList(this.whiteWallpaper);
		final int length = imageDigits.length;
		// An index outside the digit list, for example 10 against ten names, falls back to the
		// first id in digitImageIds; with no ids, -1 is passed on and any exception from
		// setImageResource is caught and logged.
		if (index < 0 || index >= length) {
			ClockLog.logWithLevel(this.tag, "setDigitImage: wrong index = " + index, LogLevel.IMPORTANT);
			try {
				// Fall back to the first default digit resource
				final Integer[] digitIds = this.digitImageIds;
				final int digitId;
				if (digitIds.length <= 0) {
					ClockLog.logError(this.tag, "getDigitID: wrong index 0");
					digitId = -1;
				} else {
					digitId = digitIds[0];
				}
				imageView.setImageResource(digitId);
			} catch (Exception e) {
				e.printStackTrace();
				ClockLog.logError(this.tag, "setDigitImage: Wrong DIGIT ID ");
			}
		} else {
			try {
				final Drawable drawable;
				if (this instanceof CoverThemeBridaVelView) {
					drawable = f_2.getCoverOverlayDrawable(this.getContext(), imageDigits[index]);
				} else {
					drawable = ResourceUtils.getSystemUiDrawable(this.getContext(), imageDigits[index]);
				}
				// A missing drawable is only logged, so the view keeps its previous image.
				if (drawable != null) {
					checkDigitSize(this.getContext(), this.tag, drawable);
					imageView.setImageDrawable(drawable);
				} else {
					ClockLog.logWithLevel(this.tag, "setDigitImage: digitDrawable is null = " + imageDigits[index], LogLevel.IMPORTANT);
				}
			} catch (Exception e) {
				ClockLog.logError(this.tag, "index:" + index + ", e:" + e);
			}
		}
	}
	
	@Override
	public final void applyDigitVisibility() {
		if (this.digitContainer != null) {
			this.digitContainer.setVisibility(this.timeVisibility);
		}
		if (this.colonImage != null) {
			this.colonImage.setVisibility(this.timeVisibility);
		}
		if (this.hourMinText != null) {
			this.hourMinText.setVisibility(this.timeVisibility);
		}
	}
	
	public final void updateNightMode(final Configuration newConfig) {
		// Night bit of uiMode: for example 0x21 masked with 0x30 gives 0x20, which is
		// UI_MODE_NIGHT_YES, so night is true.
		final boolean newNightMode = (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
		// Only a change of the night bit re-checks the overlay mode; further configurations with
		// the same bit do nothing here.
		if (this.nightMode != newNightMode) {
			this.nightMode = newNightMode;
			ClockLog.logWithLevel(this.tag, "onNightModeChanged: " + this.nightMode, LogLevel.IMPORTANT);
			
			final boolean isOverlaid;
			if (this instanceof CoverThemeBridaVelView) {
				isOverlaid = f_2.isImageDigitOverlaid(this.getContext(), this.clockTheme);
			} else {
				isOverlaid = ResourceUtils.isImageDigitOverlaid(this.getContext(), this.clockTheme);
			}
			if (this.overlaid != isOverlaid) {
				this.overlaid = isOverlaid;
				ClockLog.logWithLevel(this.tag, "onNightModeChanged: isOverlaid changed to " + this.overlaid, LogLevel.HIGH_IMPORTANT);
				// Switching to image digits only swaps visibility and keeps the current theme.
				if (this.overlaid) {
					if (this.timeArea != null) {
						this.timeArea.setVisibility(View.GONE);
					}
					
					if (this.digitContainer != null) {
						this.digitContainer.setVisibility(View.VISIBLE);
					}
				} else {
					// Text mode reloads the theme and resubmits the worker task, then recomputes
					// whiteWallpaper before the font and colours below, since each colour lookup
					// takes it as an argument.
					this.clockTheme = new ThemeResources();
					this.updateResources(this.getContext(), this.clockTheme);
					if (!this.executor.isShutdown()) {
						this.executor.submit(new MusicTaskRunnable(5, this));
					}
					
					this.updateIsWhiteWallpaper(this.getContext());
					
					if (this.timeArea != null) {
						this.timeArea.setVisibility(View.VISIBLE);
					}
					
					if (this.digitContainer != null) {
						this.digitContainer.setVisibility(View.GONE);
					}
					applyClockFont(this.tag, this.getContext(), this.fontEffect, this.getScale(), this.hourMinText);
					AbsClockView.setTextColors(this.clockTheme.getTextClockColor(this.whiteWallpaper), this.hourMinText);
					AbsClockView.setTextColors(this.clockTheme.getDateColor(this.whiteWallpaper), this.dateView, this.ampmText, this.localDateView);
				}
			}
		}
	}
}

/*
 * Shows two clocks, a roaming one for this view's time zone and a home one for subDateTimeZone,
 * each drawn either as four digit images with a colon image or as a text clock, depending on
 * overlaid. onTimeChanged routes each DateTimeInfo by its zone to one row, splits hour and minute
 * into tens and ones, and draws each digit from colorPalette's digit list before passing the event
 * to the superclass. onFinishInflate binds both rows and, when a palette exists, runs
 * updateNightMode, which flips overlaid on a night-bit change and swaps digit containers against
 * text areas. Colon images and am/pm colours are refreshed from colorPalette in applyColor and
 * onTransitionUpdate.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.util.ResourceUtils;

import app.clock.ext.ThemeExtension;
import app.clock.ext.ThemeResources;

import app.res.AttrIds;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.pages.music.MusicTaskRunnable;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;

import datetime.DateTimeInfo;

public class KeyguardThemeImageDualClockView extends KeyguardThemeDigitalDualClockView {
	// Clock Theme
	public final int normalDigitSize, alternateDigitSize;
	
	public KeyguardThemeImageDualClockView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public KeyguardThemeImageDualClockView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, 0);
		// Set after the superclass constructor, so the object starts in image-digit mode;
		// updateNightMode may turn it off later.
		this.overlaid = true;
		
		// Same digit widths as the single theme clock: the TypedArray is recycled even if
		// getDigitSizes throws, and index 1 of the result is the alternate width used for the
		// digit 1.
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
	public final void applyColor(int color) {
		super.applyColor(color);
		
		// With no palette loaded only the superclass colours apply; otherwise both rows' am/pm
		// texts take the palette's date colour and the colon images are reloaded.
		if (this.colorPalette != null) {
			AbsClockView.setTextColors(this.colorPalette.getDateColor(this.whiteWallpaper), this.homeAmpmText, this.ampmText);
			this.updateColonImages();
		}
	}
	
	@Override
	public final void onTransitionUpdate(final PaletteItem prevPaletteItem, final PaletteItem nextPaletteItem, final PaletteItem paletteItem, final float ratio) {
		super.onTransitionUpdate(prevPaletteItem, nextPaletteItem, paletteItem, ratio);
		
		// Repeats the applyColor refresh on each transition step.
		if (this.colorPalette != null) {
			AbsClockView.setTextColors(this.colorPalette.getDateColor(this.whiteWallpaper), this.homeAmpmText, this.ampmText);
			this.updateColonImages();
		}
	}
	
	@Override
	public final void onTimeChanged(final DateTimeInfo dti) {
		// A null event is logged and dropped before the superclass sees it.
		if (dti == null) {
			ClockLog.logError(this.tag, "onTimeChanged : DateTimeInfo is null");
			return;
		}
		
		final CharSequence dateText = dti.date;
		final String timeZone = dti.timeZone, hourMinText = dti.hourMin;
		
		// amPmLeading decides whether am/pm sits before or after the digits in the row being
		// updated.
		boolean showAmpm = dti.amPmLeading;
		final String hour = dti.hour, min = dti.minute, ampm = dti.amPm;
		
		final int roamingHourTensVal, roamingHourOnesVal, roamingMinTensVal, roamingMinOnesVal,
				homeHourTensVal, homeHourOnesVal, homeMinTensVal, homeMinOnesVal;
		
		// A null zone or this view's zone updates the roaming row, a zone equal to subDateTimeZone
		// updates the home row, and any other zone updates neither row. A null zone never reaches
		// the equals call of the second test because this test accepts it first.
		if (timeZone == null || timeZone.equals(this.timeZone)) {
			// @formatter:off
			final ImageView[] digitImages = new ImageView[] {
				this.roamingHourTens, this.roamingHourOnes,
				this.roamingMinTens, this.roamingMinOnes
			};
			// @formatter:on
			
			boolean isDigitValid = true;
			// All four digit views must be bound; if any is missing, the row's am/pm and digits
			// are skipped, while the date below is still written.
			for (final View v : digitImages) {
				if (v == null) {
					isDigitValid = false;
					break;
				}
			}
			
			if (isDigitValid) {
				if (this.ampmText != null) {
					// dti.amPm must be non-null. An empty string hides the am/pm text and its
					// divider.
					if (ampm.isEmpty()) {
						this.ampmText.setVisibility(View.GONE);
						if (this.ampmDivider != null) {
							this.ampmDivider.setVisibility(View.GONE);
						}
					} else {
						this.ampmText.setVisibility(this.timeVisibility);
						if (this.ampmDivider != null) {
							this.ampmDivider.setVisibility(this.timeVisibility);
						}
						this.ampmText.setText(ampm);
						// Views are moved only when the leading flag flips, and topRowLeading
						// remembers the current placement. Leading puts am/pm at child 0 and its
						// divider at child 1; trailing appends its divider, then am/pm, at the end.
						if (this.roamingTimeContainer != null && showAmpm != this.topRowLeading) {
							this.topRowLeading = showAmpm;
							this.roamingTimeContainer.removeView(this.ampmText);
							if (this.topRowLeading) {
								this.roamingTimeContainer.addView(this.ampmText, 0);
								if (this.ampmDivider != null) {
									this.roamingTimeContainer.removeView(this.ampmDivider);
									this.roamingTimeContainer.addView(this.ampmDivider, 1);
								}
							} else {
								if (this.ampmDivider != null) {
									this.roamingTimeContainer.removeView(this.ampmDivider);
									this.roamingTimeContainer.addView(this.ampmDivider);
								}
								this.roamingTimeContainer.addView(this.ampmText);
							}
						}
					}
				}
				
				if (this.roamingTimeContainer != null) {
					// Forced left-to-right so that child 0 is the left edge and the digits read
					// hour then minute even in right-to-left locales.
					this.roamingTimeContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
					if (this.getCategory() == Category.LOCK_SCREEN) {
						this.roamingTimeContainer.setContentDescription(dti.getDescription());
					}
				}
				
				// hour and minute must be numeric strings. Example: hour 09 and minute 45 give
				// tens 0 and ones 9, then 4 and 5.
				roamingHourTensVal = Integer.valueOf(hour) / 10;
				roamingHourOnesVal = Integer.valueOf(hour) % 10;
				roamingMinTensVal = Integer.valueOf(min) / 10;
				roamingMinOnesVal = Integer.valueOf(min) % 10;
				ClockLog.logInfo(this.tag, "onTimeChanged() roaming hour = " + Integer.valueOf(hour) + ", min = " + Integer.valueOf(min));
				
				// Only the hour tens digit goes through showDigit, so only it can be hidden as a
				// leading zero; the other three are drawn directly.
				this.showDigit(this.roamingHourTens, roamingHourTensVal);
				this.setDigitImage(this.roamingHourOnes, roamingHourOnesVal);
				this.setDigitImage(this.roamingMinTens, roamingMinTensVal);
				this.setDigitImage(this.roamingMinOnes, roamingMinOnesVal);
			}
			// The roaming date is written whenever the zone matches, even if digit views are
			// missing.
			if (this.dateText2 != null) {
				this.dateText2.setText(dateText);
				this.dateText2.setContentDescription(dti.dateDescription);
			}
		} else if (this.subDateTimeZone != null && timeZone.equals(this.subDateTimeZone)) {
			// Time set based on HomeZone
			// @formatter:off
			final ImageView[] digitImages = new ImageView[] {
				this.homeHourTens, this.homeHourOnes,
				this.homeMinTens, this.homeMinOnes,
			};
			// @formatter:on
			
			boolean isDigitValid = true;
			for (final View v : digitImages) {
				if (v == null) {
					isDigitValid = false;
					break;
				}
			}
			
			// The home row repeats the roaming steps with its own views, divider and
			// bottomRowLeading, so the two rows keep separate am/pm placements.
			if (isDigitValid) {
				if (this.homeAmpmText != null) {
					if (ampm.isEmpty()) {
						this.homeAmpmText.setVisibility(View.GONE);
						if (this.homeAmpmDivider != null) {
							this.homeAmpmDivider.setVisibility(View.GONE);
						}
					} else {
						this.homeAmpmText.setVisibility(this.timeVisibility);
						if (this.homeAmpmDivider != null) {
							this.homeAmpmDivider.setVisibility(this.timeVisibility);
						}
						this.homeAmpmText.setText(ampm);
						if (this.homeTimeContainer != null && showAmpm != this.bottomRowLeading) {
							this.bottomRowLeading = showAmpm;
							this.homeTimeContainer.removeView(this.homeAmpmText);
							if (this.bottomRowLeading) {
								this.homeTimeContainer.addView(this.homeAmpmText, 0);
								if (this.homeAmpmDivider != null) {
									this.homeTimeContainer.removeView(this.homeAmpmDivider);
									this.homeTimeContainer.addView(this.homeAmpmDivider, 1);
								}
							} else {
								if (this.homeAmpmDivider != null) {
									this.homeTimeContainer.removeView(this.homeAmpmDivider);
									this.homeTimeContainer.addView(this.homeAmpmDivider);
								}
								this.homeTimeContainer.addView(this.homeAmpmText);
							}
						}
					}
				}
				
				if (this.homeTimeContainer != null) {
					this.homeTimeContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
					if (this.getCategory() == Category.LOCK_SCREEN) {
						this.homeTimeContainer.setContentDescription(dti.getDescription());
					}
				}
				
				homeHourTensVal = Integer.valueOf(hour) / 10;
				homeHourOnesVal = Integer.valueOf(hour) % 10;
				homeMinTensVal = Integer.valueOf(min) / 10;
				homeMinOnesVal = Integer.valueOf(min) % 10;
				ClockLog.logInfo(this.tag, "onTimeChanged() home hour = " + Integer.valueOf(hour) + ", min = " + Integer.valueOf(min));
				
				this.showDigit(this.homeHourTens, homeHourTensVal);
				this.setDigitImage(this.homeHourOnes, homeHourOnesVal);
				this.setDigitImage(this.homeMinTens, homeMinTensVal);
				this.setDigitImage(this.homeMinOnes, homeMinOnesVal);
			}
			if (this.homeDateText != null) {
				this.homeDateText.setText(dateText);
				this.homeDateText.setContentDescription(dti.dateDescription);
			}
		}
		
		// In text mode setDigitImage returns early, so the digit images above stay as they were,
		// though showDigit can still hide the hour tens; the zone routing repeats here for the
		// text clocks.
		if (!this.overlaid) {
			if (timeZone == null || timeZone.equals(this.timeZone)) {
				if (this.hourMinText != null) {
					this.hourMinText.setText(hourMinText);
				}
				if (this.roamingTextArea != null && this.getCategory() == Category.LOCK_SCREEN) {
					this.roamingTextArea.setContentDescription(dti.getDescription());
				}
			} else if (this.subDateTimeZone != null && timeZone.equals(this.subDateTimeZone)) {
				if (this.homeHourMinText != null) {
					this.homeHourMinText.setText(hourMinText);
				}
				if (this.homeTextArea != null && this.getCategory() == Category.LOCK_SCREEN) {
					this.homeTextArea.setContentDescription(dti.getDescription());
				}
			}
		}
		
		// The superclass is called last, after the matching row has been updated.
		super.onTimeChanged(dti);
	}
	
	@Override
	public final void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-checks the night bit, which may swap image digits and text areas.
		this.updateNightMode(newConfig);
	}
	
	/**
	 * True while the rows show image digits, false while they show text clocks.
	 */
	public boolean overlaid;
	/**
	 * Holds the roaming am/pm text and divider, whose child positions onTimeChanged moves when
	 * amPmLeading flips.
	 */
	public ViewGroup roamingTimeContainer;
	/**
	 * Shown in image mode and hidden in text mode by updateNightMode; roamingTextArea gets the
	 * opposite visibility.
	 */
	public ViewGroup roamingDigitContainer;
	public ViewGroup roamingTextArea;
	// @formatter:off
	public ImageView roamingHourTens, roamingHourOnes,
						roamingMinTens, roamingMinOnes, roamingColonImage;
	// @formatter:on
	public ViewGroup homeTimeContainer;
	public ViewGroup homeDigitContainer;
	public ViewGroup homeTextArea;
	// @formatter:off
	public ImageView homeHourTens, homeHourOnes,
						homeMinTens, homeMinOnes, homeColonImage;
	// @formatter:on
	public boolean nightMode;
	
	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();
		
		final ViewGroup roamingClockContainer = this.findViewById(R.id.common_roaming_clock_container);
		this.roamingTimeContainer = this.findViewById(R.id.common_roaming_time_container);
		this.roamingTimeArea = this.findViewById(R.id.common_roaming_time_area);
		this.roamingDigitContainer = this.findViewById(R.id.common_keyguard_theme_clock_roaming_digit_container);
		
		// @formatter:off
		this.roamingHourTens = this.findViewById(R.id.common_hour10th_roaming);
		this.roamingHourOnes = this.findViewById(R.id.common_hour1th_roaming);
		this.roamingColonImage = this.findViewById(R.id.common_colon_image_roaming);
		this.roamingMinTens = this.findViewById(R.id.common_min10th_roaming);
		this.roamingMinOnes = this.findViewById(R.id.common_min1th_roaming);
		// @formatter:on
		this.roamingTextArea = this.findViewById(R.id.common_text_time_area_roaming);
		
		final ViewGroup homeClockContainer = this.findViewById(R.id.common_home_clock_container);
		this.homeTimeContainer = this.findViewById(R.id.common_home_time_container);
		this.homeTimeArea = this.findViewById(R.id.common_home_time_area);
		this.homeDigitContainer = this.findViewById(R.id.common_keyguard_theme_clock_home_digit_container);
		
		// @formatter:off
		this.homeHourTens = this.findViewById(R.id.common_hour10th_home);
		this.homeHourOnes = this.findViewById(R.id.common_hour1th_home);
		this.homeColonImage = this.findViewById(R.id.common_colon_image_home);
		this.homeMinTens = this.findViewById(R.id.common_min10th_home);
		this.homeMinOnes = this.findViewById(R.id.common_min1th_home);
		// @formatter:on
		this.homeTextArea = this.findViewById(R.id.common_text_time_area_home);
		
		// whiteWallpaper is set at inflate so the first digit, colon and colour lookups pick the
		// right variant.
		this.updateIsWhiteWallpaper(this.getContext());
		// The night-mode check needs a palette because it passes colorPalette on; without one the
		// view stays in image mode.
		if (this.colorPalette != null) {
			this.updateNightMode(this.getContext().getResources().getConfiguration());
		}
	}
	
	@Override
	public void setDateVisibility(final int visibility) {
		// Date visibility covers both rows' date and locale texts.
		super.setDateVisibility(visibility);
		if (this.dateText2 != null) {
			this.dateText2.setVisibility(visibility);
		}
		if (this.roamingLocaleText != null) {
			this.roamingLocaleText.setVisibility(visibility);
		}
		if (this.homeDateText != null) {
			this.homeDateText.setVisibility(visibility);
		}
		if (this.homeLocaleText != null) {
			this.homeLocaleText.setVisibility(visibility);
		}
	}
	
	@Override
	public void setScale(final float scale) {
		super.setScale(scale);
	}
	
	@Override
	public void setTimeVisibility(final int visibility) {
		// Time visibility covers the time containers of both rows, together with the am/pm views
		// placed inside them.
		super.setTimeVisibility(visibility);
		if (this.roamingTimeContainer != null) {
			this.roamingTimeContainer.setVisibility(visibility);
		}
		if (this.homeTimeContainer != null) {
			this.homeTimeContainer.setVisibility(visibility);
		}
	}
	
	/**
	 * Draws the digit value index from the palette's digit list at the scaled width; does nothing
	 * for a null view or in text mode.
	 */
	public final void setDigitImage(final ImageView imageView, final int index) {
		if (imageView == null) {
			return;
		}
		
		if (!this.overlaid) {
			return;
		}
		
		// Example: index 1 with alternateDigitSize 40 and scale 1.5 gives width 60; the cast drops
		// any fraction.
		final float digitWidth = index == 1 ? this.alternateDigitSize : this.normalDigitSize;
		ClockPackUtils.setWidth(imageView, (int)(this.getScale() * digitWidth));
		
		// Needs colorPalette to be set; the list holds the black variants when whiteWallpaper is
		// true.
		final String[] imageDigits = this.colorPalette.getDigitList(this.whiteWallpaper);
		final int length = imageDigits.length;
		// An out-of-range index such as -1 clears the image instead of falling back to a default
		// digit.
		if (index < 0 || index >= length) {
			ClockLog.logWithLevel(this.tag, "setDigitImage: wrong index = " + index, LogLevel.IMPORTANT);
			try {
				imageView.setImageBitmap(null);
			} catch (Exception e) {
				e.printStackTrace();
				ClockLog.logError(this.tag, "setDigitImage: Wrong DIGIT ID ");
			}
		} else {
			try {
				final Drawable drawable = ResourceUtils.getSystemUiDrawable(this.getContext(), imageDigits[index]);
				// A missing drawable is only logged, leaving the previous image.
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
	
	/**
	 * Shows or hides one digit view by value; a hidden view keeps its old image and width because
	 * setDigitImage is not called for it.
	 */
	public final void showDigit(final ImageView imageView, final int index) {
		if (imageView == null) {
			return;
		}
		
		// A leading zero is hidden unless the time format shows it
		final boolean show = this.timeFormatter == null || this.timeFormatter.format2DigitHour;
		// Example: at 9 o'clock without a two-digit hour the tens value is 0, so the view is GONE
		// and takes no space; at 12 o'clock it is 1 and is shown. With no timeFormatter the zero
		// is shown.
		if (!show && index == 0) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(this.timeVisibility);
			this.setDigitImage(imageView, index);
		}
	}
	
	public final void updateColonImages() {
		// Colons are refreshed only on the lock screen and only with a palette loaded.
		if (this.colorPalette == null || this.getCategory() != Category.LOCK_SCREEN) {
			return;
		}
		
		// Both rows use the same colon name, each looked up and size-checked separately.
		final String colon = this.whiteWallpaper ? this.colorPalette.colonBlack : this.colorPalette.colon;
		if (this.roamingColonImage != null) {
			final Drawable colonDrawable = ResourceUtils.getSystemUiDrawable(this.getContext(), colon);
			checkDigitSize(this.getContext(), this.tag, colonDrawable);
			this.roamingColonImage.setImageDrawable(colonDrawable);
		}
		if (this.homeColonImage != null) {
			final Drawable colonDrawable = ResourceUtils.getSystemUiDrawable(this.getContext(), colon);
			checkDigitSize(this.getContext(), this.tag, colonDrawable);
			this.homeColonImage.setImageDrawable(colonDrawable);
		}
	}
	
	public final void updateNightMode(final Configuration newConfig) {
		// Night bit of uiMode: for example 0x11 masked with 0x30 gives 0x10, not
		// UI_MODE_NIGHT_YES, so night is false.
		final boolean newNightMode = (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
		// Overlay mode is re-checked only when the night bit changes.
		if (this.nightMode != newNightMode) {
			this.nightMode = newNightMode;
			ClockLog.logWithLevel(this.tag, "onNightModeChanged: " + this.nightMode, LogLevel.IMPORTANT);
			
			final boolean isOverlaid = ResourceUtils.isImageDigitOverlaid(this.getContext(), this.colorPalette);
			if (this.overlaid != isOverlaid) {
				this.overlaid = isOverlaid;
				ClockLog.logErrorWithExceptionAt(this.tag, "onNightModeChanged: isOverlaid changed to " + this.overlaid, null, LogLevel.HIGH_IMPORTANT);
				// Image mode shows both digit containers and hides both text areas, keeping the
				// current palette.
				if (this.overlaid) {
					if (this.roamingDigitContainer != null) {
						this.roamingDigitContainer.setVisibility(View.VISIBLE);
					}
					if (this.roamingTextArea != null) {
						this.roamingTextArea.setVisibility(View.GONE);
					}
					
					if (this.homeDigitContainer != null) {
						this.homeDigitContainer.setVisibility(View.VISIBLE);
					}
					if (this.homeTextArea != null) {
						this.homeTextArea.setVisibility(View.GONE);
					}
				} else {
					// Text mode reloads the palette, submits the worker task with this view unless
					// the executor is shut down, and recomputes whiteWallpaper before the am/pm
					// colours are set.
					this.colorPalette = new ThemeResources();
					this.updateResources(this.getContext(), this.colorPalette);
					if (!this.executor.isShutdown()) {
						this.executor.submit(new MusicTaskRunnable(4, this));
					}
					
					this.updateIsWhiteWallpaper(this.getContext());
					
					if (this.roamingTextArea != null) {
						this.roamingTextArea.setVisibility(View.VISIBLE);
					}
					if (this.roamingDigitContainer != null) {
						this.roamingDigitContainer.setVisibility(View.GONE);
					}
					
					if (this.homeTextArea != null) {
						this.homeTextArea.setVisibility(View.VISIBLE);
					}
					if (this.homeDigitContainer != null) {
						this.homeDigitContainer.setVisibility(View.GONE);
					}
					
					// Only the two am/pm texts are recoloured here.
					AbsClockView.setTextColors(this.colorPalette.getDateColor(this.whiteWallpaper), this.homeAmpmText, this.ampmText);
				}
			}
		}
	}
}

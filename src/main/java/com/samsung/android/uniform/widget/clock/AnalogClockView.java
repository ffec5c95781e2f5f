/*
 * Drives an analog clock face plus date, alternate-calendar, weather and battery views from time,
 * palette, doze, category and live-clock callbacks. onFinishInflate looks up the child views, and
 * most later callbacks null-check them before use. onTimeChanged pushes hour, minute and second
 * into faceView and refreshes the date texts. setVeltaZoState either toggles the hand layers
 * directly or goes through setVeltaZoInfo, which hides the hands and sends an AnalogClockCommand
 * carrying the clock centre in physical screen coordinates. Scale requests that arrive before the
 * view is attached are stored and replayed from onAttachedToWindow.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.res.AttrIds;
import app.clock.widget.ClockInfoManager;
import app.veltazo.AnalogClockCommand;
import app.veltazo.VeltaZoController;
import app.veltazo.VeltaZoState;
import app.clock.ext.VeltaZoStateListener;
import app.clock.ext.ScaleModeExtension;
import app.clock.display.AnalogClockSupplier;
import app.device.ClockFaceUtils;
import app.common.util.CommonUtils;
import datetime.DateTimeInfo;
import aod.common.AodCommonUtils;
import battery.ui.BatteryLevelView;
import clock.util.ClockUtils;
import viewpager.ScaleParam;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockPositionInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.ShadowStyle;
import com.samsung.android.uniform.widget.analogclock.AnalogClockFaceView;
import com.samsung.android.uniform.widget.analogclock.ClockComponentType;

import java.util.ArrayList;

/**
 * Analog face with date, alternate calendar, weather and battery views; live-clock states decide
 * whether the hands are drawn by this view or handed to VeltaZoController.
 */
public class AnalogClockView extends AbsClockView implements VeltaZoStateListener, ScaleModeExtension {
	public static final int defaultScaleMode;
	public TextView alternateDateView;
	public boolean alternateCalendarVisible;
	public BatteryLevelView batteryView;
	/**
	 * Centre last sent to VeltaZoController, in window coordinates; it is created lazily on the
	 * first setVeltaZoInfo call and then reused.
	 */
	public PointF centerPoint;
	public LinearLayout dateContainer;
	public LinearLayout dateTimeContainer;
	public TextView dateView;
	public AnalogClockFaceView faceView;
	public LinearLayout faceContainer;
	/**
	 * Enable flag of the last command sent; null until the first command, set in the constructor.
	 */
	public Boolean veltaZoEnabled;
	/**
	 * pendingScaleMode, pendingScaleListener and scalePending hold the arguments of an
	 * applyScaleMode call made while detached, so onAttachedToWindow can replay it.
	 */
	public int pendingScaleMode;
	public ScaleParam pendingScaleListener;
	public boolean scalePending;
	public LinearLayout subLauncherMarginContainer;
	/**
	 * Read from styled attribute index 82 in the constructor.
	 */
	public boolean showDateInAlternateLayout;
	public ViewGroup timeDateContainer;
	public LinearLayout weatherContainer;
	public ImageView weatherIcon;
	public TextView weatherTemperature;

	/**
	 * Adds non-null checks for the three weather views, so callers that get true can dereference
	 * weatherContainer, weatherIcon and weatherTemperature directly.
	 */
	@Override
	public final boolean isWeatherShown() {
		return super.isWeatherShown() && this.weatherContainer != null && this.weatherIcon != null
				&& this.weatherTemperature != null;
	}

	@Override
	public final void setPaletteColor(int n) {
		// Applies the fixed color to the text views first, then turns off adaptive coloring on the
		// face layer so the chosen color is kept.
		this.applyColor(n);
		if (this.faceView != null) {
			this.faceView.layer.setIsAdaptiveColorInternal(false);
		}
	}

	/**
	 * Hides all six hand and hand-shadow layers whether enabling or disabling, then sends at most
	 * one command and invalidates only when it sends.
	 */
	private void setVeltaZoInfo(boolean enable) {
		this.faceView.setLayerEnabled(false, ClockComponentType.SECOND_HAND);
		this.faceView.setLayerEnabled(false, ClockComponentType.SECOND_HAND_SHADOW);
		this.faceView.setLayerEnabled(false, ClockComponentType.MINUTE_HAND);
		this.faceView.setLayerEnabled(false, ClockComponentType.MINUTE_HAND_SHADOW);
		this.faceView.setLayerEnabled(false, ClockComponentType.HOUR_HAND);
		this.faceView.setLayerEnabled(false, ClockComponentType.HOUR_HAND_SHADOW);
		Rect rect = new Rect();
		this.faceView.getGlobalVisibleRect(rect);
		ClockLog.logInfo("AOD_LIVE_CLOCK@", "setVeltaZoInfo: visible(" + enable + "), " + rect);
		// Only an enable request needs a real on-screen position; a disable request skips both
		// checks and always reaches the command step unless it repeats the last state.
		if (enable) {
			// A rect with both left and top at 0 is taken to mean the face has not been laid out
			// yet, so the command is dropped and a later state change must retry.
			if (rect.left == 0 && rect.top == 0) {
				ClockLog.logWarn("VeltaZo", "setVeltaZoInfo: skipped. it needs layout");
				return;
			}
			Size size = ClockPackUtils.getLogicalSize();
			// The face must lie entirely inside the logical screen size, otherwise the hardware
			// would be given a centre partly off screen.
			if (!new Rect(0, 0, size.getWidth(), size.getHeight()).contains(rect)) {
				ClockLog.logWarn("AOD_LIVE_CLOCK@", "setVeltaZoInfo: skipped. out of screen");
				return;
			}
		}
		PointF center = new PointF(rect.centerX(), rect.centerY());
		if (this.centerPoint == null) {
			this.centerPoint = new PointF(0.0f, 0.0f);
		}
		// A null veltaZoEnabled means no command was sent yet, so the first call never skips
		// here.
		if (center.equals(this.centerPoint) && this.veltaZoEnabled != null && this.veltaZoEnabled == enable) {
			ClockLog.logInfo("AOD_LIVE_CLOCK@", "setVeltaZoInfo: skipped same enable state : " + enable + " " + this.centerPoint);
			ArrayList<?> pendingCommands = VeltaZoController.sPendingCommands;
			return;
		}
		// State is recorded before the command is built, so a later identical call at the same
		// centre is skipped.
		this.veltaZoEnabled = enable;
		this.centerPoint.set(rect.exactCenterX(), rect.exactCenterY());
		// ratio scales logical pixels to physical pixels using the short sides, e.g. physical
		// 1440x3088 over logical 1080x2316 gives 1440/1080 = 1.333, and a centre of (540, 800)
		// maps to (720, 1067) in portrait.
		float ratio;
		try {
			Point screenSize = ClockPackUtils.getPhysicalScreenSize();
			int baseWidth = Math.min(screenSize.x, screenSize.y);
			int currentWidth = Math.min(ClockPackUtils.logicalWidth, ClockPackUtils.logicalHeight);
			ratio = (float) baseWidth / currentWidth;
			ClockLog.log("ResourceUtils", "getPositionCorrectionRatio screenSizeRatio = " + ratio + " baseWidthPixels = " + baseWidth + " currentWidthPixels = " + currentWidth, LogLevel.IMPORTANT);
		}
		catch (Exception e) {
			ClockLog.log("ResourceUtils", CommonUtils.concatException("getPositionCorrectionRatio exception = ", e), LogLevel.IMPORTANT);
			ratio = 1.0f;
		}
		int clockType = this.getClockType();
		// Evaluates to 3 for every clock type except 10001: when clockType is 10001 the inner
		// ternary yields 50, which is not 1000, so handMode becomes 0.
		int handMode = clockType != 10001 || (clockType != 10001 ? 1000 : 50) == 1000 ? 3 : 0;
		int orientation;
		int x;
		int y;
		// Map the clock center into physical display coordinates for the current rotation
		if (ClockFaceUtils.isLandscape(this.getContext())) {
			int rotation = ClockFaceUtils.getDisplayRotation(this.getContext());
			// Rotation 1 swaps the axes and mirrors x against the physical width unless the device
			// is type zero, in which case the coordinates are only scaled.
			if (rotation == 1) {
				if (!ClockPackUtils.isDeviceTypeZero()) {
					Point point = ClockPackUtils.getPhysicalScreenSize();
					x = enable ? point.x - Math.round(rect.centerY() * ratio) : 0;
					y = enable ? Math.round(rect.centerX() * ratio) : 0;
					orientation = 1;
				} else {
					x = enable ? Math.round(rect.centerX() * ratio) : 0;
					y = enable ? Math.round(rect.centerY() * ratio) : 0;
					orientation = 0;
				}
			} else if (rotation != 3) {
				x = 0;
				y = 0;
				orientation = 0;
			} else {
				// For rotation 3 the two device types get different orientation codes, 2 and 3,
				// with different axis swaps and mirroring.
				if (ClockPackUtils.isDeviceTypeZero()) {
					Point point = ClockPackUtils.getPhysicalScreenSize();
					x = enable ? point.y - Math.round(rect.centerX() * ratio) : 0;
					y = enable ? point.x - Math.round(rect.centerY() * ratio) : 0;
					orientation = 2;
				} else {
					Point point = ClockPackUtils.getPhysicalScreenSize();
					x = enable ? Math.round(rect.centerY() * ratio) : 0;
					y = enable ? point.y - Math.round(rect.centerX() * ratio) : 0;
					orientation = 3;
				}
			}
		} else if (ClockPackUtils.isDeviceTypeZero()) {
			Point point = ClockPackUtils.getPhysicalScreenSize();
			x = enable ? Math.round(rect.centerY() * ratio) : 0;
			y = enable ? point.x - Math.round(rect.centerX() * ratio) : 0;
			orientation = 3;
		} else {
			x = enable ? Math.round(rect.centerX() * ratio) : 0;
			y = enable ? Math.round(rect.centerY() * ratio) : 0;
			orientation = 0;
		}
		// A disable command still carries the orientation computed above, but its x and y are 0.
		VeltaZoController.setCommand(new AnalogClockCommand(this.getContext(), enable ? 1 : 0, x, y, orientation, handMode));
		this.invalidate();
	}

	@Override
	public final void onTransitionUpdate(PaletteItem paletteItem, PaletteItem paletteItem2, PaletteItem paletteItem3, float f) {
		if (this.faceView != null) {
			this.faceView.setPaletteItem(paletteItem3);
		}
		int n = paletteItem3.getLastColor();
		if (this.batteryView != null) {
		    this.batteryView.onLevelChanged(n);
		}
	}

	@Override
	public final void onTransitionFinished() {
	}

	@Override
	public final void forceRefresh() {
		super.forceRefresh();
		if (this.batteryView != null) {
			this.batteryView.updateRegistration();
		}
	}

	@Override
	public final void applyShadowStyle(ShadowStyle shadowStyle) {
		// A shadow color of 0 clears the text shadows instead of applying a fully transparent one.
		if (shadowStyle.shadowColor == 0) {
			ClockPackUtils.clearShadow(this.dateView, this.alternateDateView, this.weatherTemperature);
		} else {
			ClockPackUtils.setTextShadow(shadowStyle, this.dateView, this.alternateDateView, this.weatherTemperature);
		}
		if (this.batteryView != null) {
			this.batteryView.setShadowStyle(shadowStyle);
		}
	}

	@Override
	public final void applyColor(int n) {
		AbsClockView.setTextColors(n, this.dateView, this.alternateDateView, this.weatherTemperature);
		// The weather icon is recolored only when weather is shown, because isWeatherShown also
		// guarantees that the icon view exists.
		if (this.isWeatherShown()) {
			com.bumptech.glide.f_2.setShadowedImage(n, this.getClockShadowStyle(), this.weatherInfo.getWeatherIconDrawable(), this.weatherIcon);
		}
	}

	@Override
	public final void onDateFormatChanged() {
		ClockLog.log(this.tag, "onWeatherInfoChanged -> show = " + this.isWeatherShown() + ", info = " + this.weatherInfo,
				LogLevel.IMPORTANT);
		if (this.isWeatherShown()) {
			this.weatherIcon.setImageDrawable(this.weatherInfo.getWeatherIconDrawable());
			this.weatherTemperature.setText(this.weatherInfo.getTemperature());
			AbsClockView.setViewVisibility(this.weatherContainer, 0);
			// The icon is tinted only once a palette item exists; before that it keeps the
			// drawable's own colors.
			if (this.getPaletteItem() != null) {
				com.bumptech.glide.f_2.setShadowedImage(this.getPaletteItem().getLastColor(), this.getClockShadowStyle(),
						this.weatherInfo.getWeatherIconDrawable(), this.weatherIcon);
			}
		} else {
			AbsClockView.setViewVisibility(this.weatherContainer, 8);
		}
	}

	@Override
	public final void onLayoutExtra() {
		this.updateAlternateCalendarVisibility(false);
	}

	public int getAlternateCalendarUiType() {
		return 1;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		this.faceContainer = this.findViewById(R.id.common_analog_clock_face_container);
		this.faceView = this.findViewById(R.id.common_analog_clock_face_view);
		this.faceView.setWhiteWallpaperSupplier(new AnalogClockSupplier(this, 0));
		this.faceView.setIsDozingSupplier(new AnalogClockSupplier(this, 1));
		this.timeDateContainer = this.findViewById(R.id.common_time_date_container);
		this.dateView = this.findViewById(R.id.common_date);
		this.dateContainer = this.findViewById(R.id.common_date_container);
		this.dateTimeContainer = this.findViewById(R.id.common_date_time_container);
		this.alternateDateView = this.findViewById(R.id.common_local_date);
		this.weatherContainer = this.findViewById(R.id.common_weather_container);
		this.weatherIcon = this.findViewById(R.id.common_weather_icon);
		this.weatherTemperature = this.findViewById(R.id.common_weather_temperature);
		this.updateAlternateCalendarVisibility(false);
		ClockPackUtils.updateTextIncludeFontPadding(this.getContext(), this.dateView, this.alternateDateView);
		this.faceContainer.setPivotY(this.faceContainer.getMeasuredHeight());
		this.batteryView = this.findViewById(R.id.common_battery_container);
		this.subLauncherMarginContainer = this.findViewById(R.id.common_sub_launcher_margin_container);
		// The battery view is optional in the layout; when present it starts from the current doze
		// and wallpaper state.
		if (this.batteryView != null) {
			this.batteryView.setBoltChargerColor(this.dozing);
			this.batteryView.setWhiteWallpaper(this.whiteWallpaper);
		}
	}

	@Override
	public final void applyScaleMode(int n, ScaleParam scaleParam) {
		if (!this.isAttachedToWindow()) {
			ClockLog.log(this.tag, "updateScaleMode: need to scale later", LogLevel.IMPORTANT);
			this.scalePending = true;
			this.pendingScaleListener = scaleParam;
			this.pendingScaleMode = n;
			return;
		}
		executeScaleLogic(this, n, scaleParam, this.tag);
	}

	@Override
	public final void onPaletteItemSelected(PaletteItem paletteItem) {
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (this.scalePending) {
			// The flag is cleared before replaying, so the replay, which now runs attached,
			// reaches executeScaleLogic and does not re-queue itself.
			this.scalePending = false;
			this.applyScaleMode(this.pendingScaleMode, this.pendingScaleListener);
		}
	}

	public AnalogClockView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	/**
	 * The third constructor argument is not passed on; the superclass always receives 0, 0.
	 */
	public AnalogClockView(Context context, AttributeSet attributeSet, int n) {
		super(context, attributeSet, 0, 0);
		// Starting from null guarantees that the first setVeltaZoInfo call sends a command even if
		// it is a disable.
		this.veltaZoEnabled = null;
		this.scalePending = false;
		TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AttrIds.clockAttrs, 0, 0);
		try {
			typedArray.getBoolean(5, false);
			this.showDateInAlternateLayout = typedArray.getBoolean(82, false);
		}
		finally {
			// Recycling in finally releases the TypedArray even if reading an attribute throws.
			typedArray.recycle();
		}
	}

	@Override
	public final boolean isDozeSupported() {
		boolean bl;
		boolean bl2 = bl = false;
		if (this.faceView != null) {
			bl2 = this.faceView.getPaletteItem(ClockComponentType.HOUR_HAND) != null || this.faceView.getPaletteItem(ClockComponentType.MINUTE_HAND) != null ? true
					: this.faceView.getPaletteItem(ClockComponentType.SECOND_HAND) != null;
		}
		bl = bl2;
		return bl;
	}

	@Override
	public void onDozingChanged() {
		super.onDozingChanged();
		if (this.faceView != null) {
			AnalogClockFaceView analogClockFaceView = this.faceView;
			// The second hand is shown only while not dozing; its shadow is toggled only when the
			// face layer actually has a palette item for it.
			boolean bl = !this.dozing;
			analogClockFaceView.setLayerEnabled(bl, ClockComponentType.SECOND_HAND);
			analogClockFaceView = this.faceView;
			ClockComponentType componentType = ClockComponentType.SECOND_HAND_SHADOW;
			boolean hasShadow = analogClockFaceView.layer != null ? analogClockFaceView.layer.hasPaletteItem(componentType) : false;
			if (hasShadow) {
				this.faceView.setLayerEnabled(!this.dozing, componentType);
			}
		}
		if (this.batteryView != null) {
			this.batteryView.setBoltChargerColor(this.dozing);
		}
	}

	@Override
	public void setCategory(Category category) {
		// The face view gets the category and palette code after super.setCategory has run.
		super.setCategory(category);
		if (this.faceView != null) {
			this.faceView.setClockCategory(category);
			this.faceView.setPaletteCode(this.getPaletteCode());
		}
		if (this.batteryView != null) {
			this.batteryView.setCategory(category);
		}
	}

	public void setPaletteItem(PaletteItem paletteItem) {
		if (this.faceView != null) {
			this.faceView.setPaletteItem(paletteItem);
		}
	}

	@Override
	public final void setClockMargin(int n, int n2, int n3) {
		// Margins only apply in the sub-launcher category; otherwise both gravity and margins are
		// left unchanged.
		if (!com.bumptech.glide.e_2.isSubLauncher(this.category)) {
			return;
		}
		ClockLog.logInfo(this.tag, "setClockMargin gravity : " + n + " topMargin : " + n2 + " horizontalMargin : " + n3);
		this.setClockGravity(n);
		com.bumptech.glide.e_2.applyGroupMargins(n, n2, n3, this.subLauncherMarginContainer, this.timeDateContainer, this.clockType);
	}

	@Override
	public final void onWhiteWallpaperChanged() {
		super.onWhiteWallpaperChanged();
		if (this.batteryView != null) {
			this.batteryView.setWhiteWallpaper(this.whiteWallpaper);
		}
	}

	public final void applyScalePivot(int gravity, ViewGroup viewGroup) {
		// A null container is ignored, so callers can pass timeDateContainer before inflation.
		if (viewGroup == null) {
			return;
		}
		int scalePivot = ClockInfoManager.getInstance(this.getContext()).getClockInfo(this.clockType, this.category).getScalePivot();
		// Gravity.START, Gravity.END and Gravity.CENTER_HORIZONTAL override the configured pivot
		if (gravity == Gravity.START) {
			scalePivot = 4097;
		} else if (gravity == Gravity.END) {
			scalePivot = 4352;
		} else if (gravity == Gravity.CENTER_HORIZONTAL) {
			scalePivot = 4112;
		}
		AodCommonUtils.setScalePivot(scalePivot, viewGroup);
	}

	@Override
	public void onTimeChanged(DateTimeInfo dateTimeInfo) {
		if (dateTimeInfo.timeZone == null || dateTimeInfo.timeZone.equals(this.timeZone)) {
			if (this.dateView != null) {
				String string2 = this.showDateInAlternateLayout && !this.alternateCalendarVisible ? dateTimeInfo.date
						: (String) dateTimeInfo.date;
				ClockPackUtils.setAccessibilityDelegates(this.dateView);
				if (!TextUtils.equals(this.dateView.getText(), string2)) {
					this.dateView.setText(string2);
				}
				this.dateView.setContentDescription(dateTimeInfo.dateDescription);
			}
			if (this.alternateDateView != null && this.alternateCalendarVisible) {
				ClockPackUtils.setAccessibilityDelegates(this.alternateDateView);
				this.alternateDateView
						.setText(ClockUtils.getAlternateCalendarText(this.getContext(), this.getAlternateCalendarUiType(),
								false, dateTimeInfo.timeMillis));
			}
		}
		if (this.faceView != null) {
			// hour and minute must be numeric strings; Integer.parseInt throws
			// NumberFormatException otherwise.
			int n = Integer.parseInt(dateTimeInfo.hour);
			int n2 = Integer.parseInt(dateTimeInfo.minute);
			String string3 = dateTimeInfo.second;
			// An empty second string selects the hour-and-minute-only update, so the face is drawn
			// without a seconds value.
			if (string3.isEmpty()) {
				this.faceView.setTime(n, n2);
			} else {
				int n3 = Integer.parseInt(string3);
				this.faceView.setTimeWithMillis(n, n2, n3, dateTimeInfo.millis);
			}
			this.faceView.invalidate();
		}
		// The face container gets a spoken time description in every category except AOD.
		if (this.faceContainer != null && this.getCategory() != Category.AOD) {
			this.faceContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
			this.faceContainer.setContentDescription(dateTimeInfo.getDescription());
		}
		super.onTimeChanged(dateTimeInfo);
		// The pivot is re-applied after each tick so the scale anchor follows the current gravity
		// and clock info.
		this.applyScalePivot(this.clockGravity, this.timeDateContainer);
	}

	/**
	 * bl forces the alternate date hidden; otherwise it is shown only when the calendar type for
	 * UI type 1 is nonzero. Returns true only when visibility actually changed, and false with no
	 * alternate view.
	 */
	public final boolean updateAlternateCalendarVisibility(boolean bl) {
		if (this.alternateDateView == null) {
			return false;
		}
		boolean bl4 = bl ? false : ClockUtils.getCalendarType(this.getContext(), this.getAlternateCalendarUiType(), false) != 0;
		ClockLog.log(this.tag, "updateAlternateCalendarViewVisibility : " + bl + "/" + bl4, LogLevel.IMPORTANT);
		if (this.alternateCalendarVisible != bl4) {
			this.alternateCalendarVisible = bl4;
			this.alternateDateView.setVisibility(!bl4 ? View.GONE : View.VISIBLE);
			return true;
		}
		return false;
	}

	@Override
	public ArrayList<ClockPositionInfo> getClockPositionInfo() {
		if (!com.bumptech.glide.e_2.isSubLauncher(this.getCategory())) {
			return null;
		}
		ArrayList<ClockPositionInfo> arrayList = new ArrayList<ClockPositionInfo>();
		if (this.timeDateContainer != null) {
			ClockPositionInfo clockPositionInfo = new ClockPositionInfo();
			Point point = getPositionInClockView(this.timeDateContainer, new Point());
			clockPositionInfo.setX(point.x);
			clockPositionInfo.setY(point.y);
			clockPositionInfo.setWidth(this.timeDateContainer.getWidth());
			clockPositionInfo.setHeight(this.timeDateContainer.getHeight());
			clockPositionInfo.setType(2);
			clockPositionInfo.setTargetView(this.timeDateContainer);
			// Only normal clock types are marked editable.
			clockPositionInfo.setEditable(this.isNormalClockType());
			arrayList.add(clockPositionInfo);
			ClockLog.log(this.tag, "getClockPositionInfo : " + clockPositionInfo, LogLevel.IMPORTANT);
		}
		return arrayList;
	}

	@Override
	public void setClockGravity(int n) {
		// The gravity is stored so applyScalePivot, called from onTimeChanged and setScaleClock,
		// can choose the pivot later.
		this.clockGravity = n;
		ClockPackUtils.setLinearGravity(this.clockGravity, this.dateTimeContainer, this.timeDateContainer, this.dateContainer);
	}

	@Override
	public void setVeltaZoState(VeltaZoState veltaZoState) {
		ClockLog.log(this.tag, "setVeltaZoState: " + veltaZoState, LogLevel.IMPORTANT);
		// SW states toggle the hand layers here and fall through to invalidate.
		// LIVE_CLOCK_DISABLED shows hour and minute hands but hides the second hand, and returns
		// without invalidating. Unlisted states are ignored.
		switch (veltaZoState) {
		default: {
			return;
		}
		// In these states the hands are hidden so they are not drawn by this view.
		case LIVE_CLOCK_READY:
		case LIVE_CLOCK_SW_SUSPENDED:
		case LIVE_CLOCK_SW_CLONE_ACTIVATED:
		case LIVE_CLOCK_SW_CLONE_SUSPENDED:
		case LIVE_CLOCK_SW_CLONE_STOP: {
			this.faceView.setLayerEnabled(false, ClockComponentType.SECOND_HAND);
			this.faceView.setLayerEnabled(false, ClockComponentType.SECOND_HAND_SHADOW);
			this.faceView.setLayerEnabled(false, ClockComponentType.MINUTE_HAND);
			this.faceView.setLayerEnabled(false, ClockComponentType.MINUTE_HAND_SHADOW);
			this.faceView.setLayerEnabled(false, ClockComponentType.HOUR_HAND);
			this.faceView.setLayerEnabled(false, ClockComponentType.HOUR_HAND_SHADOW);
			break;
		}
		case LIVE_CLOCK_SW_ACTIVATED: {
			this.faceView.setLayerEnabled(true, ClockComponentType.SECOND_HAND);
			this.faceView.setLayerEnabled(true, ClockComponentType.SECOND_HAND_SHADOW);
			this.faceView.setLayerEnabled(true, ClockComponentType.MINUTE_HAND);
			this.faceView.setLayerEnabled(true, ClockComponentType.MINUTE_HAND_SHADOW);
			this.faceView.setLayerEnabled(true, ClockComponentType.HOUR_HAND);
			this.faceView.setLayerEnabled(true, ClockComponentType.HOUR_HAND_SHADOW);
			break;
		}
		case LIVE_CLOCK_HW_ACTIVATED: {
			this.setVeltaZoInfo(true);
			return;
		}
		case LIVE_CLOCK_DISABLED: {
			this.faceView.setLayerEnabled(false, ClockComponentType.SECOND_HAND);
			this.faceView.setLayerEnabled(false, ClockComponentType.SECOND_HAND_SHADOW);
			this.faceView.setLayerEnabled(true, ClockComponentType.MINUTE_HAND);
			this.faceView.setLayerEnabled(true, ClockComponentType.MINUTE_HAND_SHADOW);
			this.faceView.setLayerEnabled(true, ClockComponentType.HOUR_HAND);
			this.faceView.setLayerEnabled(true, ClockComponentType.HOUR_HAND_SHADOW);
			return;
		}
		case LIVE_CLOCK_HW_SUSPENDED:
		// HW states hand off to setVeltaZoInfo, which invalidates only when it actually sends a
		// command.
		case LIVE_CLOCK_HW_STOP: {
			this.setVeltaZoInfo(false);
			return;
		}
		}
		this.faceView.invalidate();
	}

	@Override
	public final void setScaleClock(float f, int n) {
		// The pivot is set before scaling so the container scales around the gravity-based anchor
		// rather than the default centre.
		this.applyScalePivot(this.clockGravity, this.timeDateContainer);
		if (this.timeDateContainer != null) {
			this.timeDateContainer.setScaleX(f);
			this.timeDateContainer.setScaleY(f);
		}
	}

	@Override
	public void setAntiScreenBurnIn(boolean bl) {
		// An unchanged value returns early, so alpha is only recomputed on an actual change.
		if (bl == this.antiScreenBurnIn) {
			return;
		}
		super.setAntiScreenBurnIn(bl);
		// Under high text contrast the alpha is baseGrayLevel/255, e.g. 204 gives 0.8; otherwise
		// it is fully opaque.
		AbsClockView.setViewsAlpha((ClockPackUtils.isHighTextContrastEnabled(this.getContext()) ? (float) this.getBaseGrayLevel() / 255.0f
				: 1.0f), this.dateView, this.alternateDateView);
	}

	@Override
	public void setTimeVisibility(int n) {
		// Only the face is affected; date views are handled by setDateVisibility.
		if (this.faceView != null) {
			this.faceView.setVisibility(n);
		}
	}

	@Override
	public void setDateVisibility(int n) {
		boolean bl = true;
		if (this.dateView != null) {
			this.dateView.setVisibility(n);
		}
		// GONE (8) or INVISIBLE (4) forces the alternate calendar hidden; VISIBLE leaves the
		// calendar setting in control.
		if (n != 8 && n != 4) {
			bl = false;
		}
		this.updateAlternateCalendarVisibility(bl);
	}

	@Override
	public void setDozeAmount(float f) {
		super.setDozeAmount(f);
		// The weather icon alpha is only updated when weather is shown, which guarantees the icon
		// exists.
		if (this.isWeatherShown()) {
			this.weatherIcon.setAlpha(com.bumptech.glide.f_2.lerp(1.0f, 0.8f, f));
		}
	}

	static {
		// Shared default scale mode; it is 0.
		defaultScaleMode = 0;
	}

	@Override
	public View getScalableContentView() {
		return this.faceContainer;
	}
}

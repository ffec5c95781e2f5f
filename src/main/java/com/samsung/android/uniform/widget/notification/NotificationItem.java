/*
 * One notification slot that shows either an icon or a short text over a background image, with an
 * optional badge in the mask view. setIcon and setIconAndColor load the icon's drawable through
 * reflection, skip the load when the icon matches the current one, and pass the result to
 * setIconDrawble, which copies it and may tint it. updateNotiUiType and setType both lead to
 * updateBackgroundResources, which picks the background and badge from the stored style and type.
 * setStatusBarNotification chooses the pending intent and the display mode that onClick later
 * passes on through the click listener.
 */
package com.samsung.android.uniform.widget.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.LayerDrawable;
import android.service.notification.StatusBarNotification;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import reflection.ContrastColorUtils;
import app.notification.NotificationCover;
import app.typeinfo.IconType;
import app.reflection.ReflectionHelper;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.uniform.solution.tsp.TouchAction;

public class NotificationItem extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "NotificationItem";

    public final Context context;
    public TextView textView;
    public ImageView iconView;
    public ImageView maskView;
    public ImageView backgroundView;
    public StatusBarNotification statusBarNotification;
    public DisplayMode displayMode;
    public PendingIntent pendingIntent;
    /**
     * 0 picks the plain background by style, 1 and 2 pick their own backgrounds or badges, and any
     * other value leaves no background.
     */
    public int type = 0;
    /**
     * Colour that setIcon uses for icons; setCategory replaces it with a value chosen by category.
     */
    public int textColor = -5785922;
    /**
     * Colour last used to tint icons.
     */
    public int iconColor = -5785922;
    /**
     * Icon currently shown, used to skip reloading an identical icon; setText clears it.
     */
    public Icon icon;

    public AlphaWidget clickListener;

    public WidgetStyle uiType = WidgetStyle.NORMAL_CLOCK_HIGH;


    public NotificationItem(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Category category = Category.AOD;
        this.context = context;
    }

    private void setIconDrawble(Drawable drawable) {
        if (drawable == null) {
            return;
        }

        // An AnimationDrawable is replaced by a LayerDrawable that stacks every frame, so a still
        // image is shown instead of the animation.
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable)drawable;
            Drawable[] holdLayers = new Drawable[animationDrawable.getNumberOfFrames()];
            for (int i = 0; i < holdLayers.length; i++) {
                holdLayers[i] = animationDrawable.getFrame(i);
            }
            drawable = new LayerDrawable(holdLayers);
        }
        // Without a constant state no copy can be made, so the method returns and the previous
        // image stays; a null drawable has the same result.
        Drawable.ConstantState mDrawableState = drawable.getConstantState();
        if (mDrawableState == null) {
            return;
        }

        // Mutating a fresh copy keeps the colour filter below from changing other drawables built
        // from the same state.
        Drawable mutate = mDrawableState.newDrawable().mutate();
        ContrastColorUtils instance = ContrastColorUtils.getInstance();
        ReflectionHelper reflectionHelper = ContrastColorUtils.getInstance();
        // The grayscale check runs through reflection, using the object returned by a static
        // getInstance(Context) call together with the original drawable, not the copy.
        Object target = reflectionHelper.callStatic("getInstance", new Class[]{Context.class}, context);
        if(instance.isGrayscaleIcon(target == null ? null : target, drawable)) {
            int color = iconColor;
            // Both branches give iconColor. SRC_IN paints the icon's shape in that colour, while
            // icons that are not grayscale keep their own colours.
            mutate.setColorFilter(color == textColor ? textColor : color, PorterDuff.Mode.SRC_IN);
        }

        iconView.setImageDrawable(mutate);
    }

    public final void setIconAndColor(Icon icon, int color) {
        if (iconView == null || textView == null || icon == null) {
            return;
        }

        // The colour is stored before loading so a newly loaded drawable is tinted with it. When
        // the icon matches the current one nothing is reloaded, so a new colour alone does not
        // re-tint the image shown.
        if (iconColor != color) {
            iconColor = color;
            ClockLog.i(TAG, "setIcon: " + Color.red(color) + Color.green(color) + Color.blue(color), LogLevel.IMPORTANT);
        }

        boolean same;
        // With no current icon the comparison is skipped and the new icon always loads.
        if (this.icon == null) {
            same = false;
        } else {
            ReflectionHelper iconType = IconType.getInstance();
            Icon icon1 = this.icon;
            same = ReflectionHelper.asBoolean(iconType.callMethod(icon, "sameAs", new Class[]{Icon.class}, icon1));
        }
        if (!same) {
            ReflectionHelper iconType = IconType.getInstance();
            // The icon is remembered even when loading gives null; in that case setIconDrawble
            // keeps the old image.
            Object loaded = iconType.callMethod(icon, "loadDrawableAsUser", new Class[]{Context.class, int.class}, context, -2);
            setIconDrawble(loaded == null ? null : (Drawable) loaded);
            this.icon = icon;
        }

        // Showing an icon always hides the text view.
        if (iconView.getVisibility() != View.VISIBLE) {
            iconView.setVisibility(View.VISIBLE);
        }
        textView.setVisibility(View.GONE);
    }

    void updateNotiUiType(WidgetStyle uiType) {
        if (uiType == null) {
            ClockLog.logDebug(TAG, "updateNotiUiType: uiType is null");
            return;
        }
        this.uiType = uiType;

        int width;
        int height;
        int iconSize;
        int iconBgSize;
        // WINNER_SUB, SUB_UI and both MINI_COVER styles have their own dimensions, and every other
        // style uses the common ones. Only SUB_UI has a separate height and also changes the text
        // size; the others are square, with height equal to width.
        switch (uiType) {
            case WINNER_SUB:
                width = getResources().getDimensionPixelOffset(R.dimen.common_notifications_border_size_winner_sub);
                iconSize = getResources().getDimensionPixelOffset(R.dimen.common_notifications_icon_size_winner_sub);
                iconBgSize = getResources().getDimensionPixelOffset(R.dimen.common_notifications_icon_bg_size_winner_sub);
                height = width;
                break;
            case SUB_UI:
                width = getResources().getDimensionPixelOffset(R.dimen.common_notifications_border_width_sub_ui);
                height = getResources().getDimensionPixelOffset(R.dimen.common_notifications_border_height_sub_ui);
                iconSize = getResources().getDimensionPixelOffset(R.dimen.common_notifications_icon_size_sub_ui);
                iconBgSize = getResources().getDimensionPixelOffset(R.dimen.common_notifications_icon_bg_size_sub_ui);
                if (textView != null) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelOffset(R.dimen.common_notifications_text_size_sub_ui));
                }
                break;
            case MINI_COVER:
            case MINI_COVER_AOD:
                width = getResources().getDimensionPixelOffset(R.dimen.common_notifications_border_size_s_view_wallet_cover);
                iconSize = getResources().getDimensionPixelOffset(R.dimen.common_notifications_icon_size_s_view_wallet_cover);
                iconBgSize = getResources().getDimensionPixelOffset(R.dimen.common_notifications_icon_bg_size_s_view_wallet_cover);
                height = width;
                break;
            default:
                width = getResources().getDimensionPixelOffset(R.dimen.common_notifications_border_size);
                iconSize = getResources().getDimensionPixelOffset(R.dimen.common_notifications_icon_size);
                iconBgSize = getResources().getDimensionPixelOffset(R.dimen.common_notifications_icon_bg_size);
                height = width;
                break;
        }
        // The width is only a minimum, so the item may grow wider than the border size, while the
        // height is fixed.
        setMinimumWidth(width);
        ClockPackUtils.setHeight(this, height);
        if (iconView != null) {
            ClockPackUtils.setWidth(iconView, iconSize);
            ClockPackUtils.setHeight(iconView, iconSize);
        }
        if (backgroundView != null) {
            ClockPackUtils.setWidth(backgroundView, iconBgSize);
            ClockPackUtils.setHeight(backgroundView, iconBgSize);
        }
        // The background is reapplied here with the stored type.
        updateBackgroundResources(this.uiType, this.type);
    }

    public final void updateBackgroundResources(final WidgetStyle uiType, final int type) {
        // -1 means no resource: a -1 background clears the image, and a -1 mask hides the mask
        // view. Both backgroundView and maskView must already be found before this runs.
        int backgroundRes = -1, maskRes = -1;
        if (type == 0) {
            // Cases are WidgetStyle ordinals
            switch (uiType.ordinal()) {
                case 0:
                case 1:
                case 2:
                case 4:
                case 7:
                case 9:
                    backgroundRes = R.drawable.common_noti_bg;
                    break;

                case 3:
                    backgroundRes = R.drawable.clear_cover_noti_bg;
                    break;

                default:
                    break;
            }

        } else {
            // This default stays only for CLEAR_COVER. The listed styles replace it, SUB_UI swaps
            // it for a badge in the mask view, and unlisted styles get none. Example: type 1 with
            // CLEAR_COVER ends with secure_folder_noti_bg and a hidden mask.
            backgroundRes = R.drawable.secure_folder_noti_bg;
            if (type == 1) { // secure folder
                switch (uiType) {
                    case WINNER_SUB:
                    case MINI_COVER:
                    case NORMAL_CLOCK_HIGH:
                    case NORMAL_CLOCK_LOW:
                    case TOP_SUB_LANDSCAPE:
                    case STRIPE_COVER:
                        backgroundRes = R.drawable.aod_bg_notification_seurefolder;
                        break;
                    case SUB_UI:
                        maskRes = R.drawable.ic_fc_noti_secure_folder_badge;
                        backgroundRes = -1;
                        break;
                    case CLEAR_COVER:
                        break;
                    default:
                        backgroundRes = -1;
                        break;
                }
            } else if (type == 2) {
                switch (uiType) {
                    case WINNER_SUB:
                    case MINI_COVER:
                    case NORMAL_CLOCK_HIGH:
                    case NORMAL_CLOCK_LOW:
                    case TOP_SUB_LANDSCAPE:
                    case STRIPE_COVER:
                        backgroundRes = R.drawable.aod_bg_notification_workspace;
                        break;
                    case SUB_UI:
                        maskRes = R.drawable.ic_fc_noti_knox_basic_badge;
                        backgroundRes = -1;
                        break;
                    case CLEAR_COVER:
                        break;
                    default:
                        backgroundRes = -1;
                        break;
                }
            } else {
                // Types other than 0, 1 and 2 get neither a background nor a badge.
                backgroundRes = -1;
            }
        }

        if (backgroundRes == -1) {
            backgroundView.setImageDrawable(null);
        } else {
            backgroundView.setImageResource(backgroundRes);
        }

        if (maskRes == -1) {
            maskView.setVisibility(View.GONE);
        } else {
            maskView.setImageResource(maskRes);
            maskView.setVisibility(View.VISIBLE);
        }
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    /**
     * Screen-coordinate bounds of the item's visible part.
     */
    public Rect getTouchableRect() {
        Rect rect = new Rect();
        this.getGlobalVisibleRect(rect);
        return rect;
    }

    public TouchAction getTspEventAction() {
        return TouchAction.ACTION_PERFORM_CLICK;
    }

    @Override
    public final void onClick(View view) {
        // The listener is cast to NotificationCover, so any other implementation throws
        // ClassCastException. The pending action is stored before the popup is shown.
        if (clickListener != null) {
            NotificationCover controller = (NotificationCover) clickListener;
            ClockLog.i(controller.tag, "onNotiItemClicked: " + displayMode, LogLevel.IMPORTANT);
            controller.pendingAction = new androidx.activity.result.c_2(controller, displayMode,
                    statusBarNotification);
            controller.coverAnimator.show();
        }
    }

    /**
     * The four child views are looked up here; until this runs, setText, setIconAndColor and
     * setCategory return without effect.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        maskView = findViewById(R.id.common_notification_item_mask);
        iconView = findViewById(R.id.common_notification_icon);
        backgroundView = findViewById(R.id.common_notification_item_background);
        textView = findViewById(R.id.common_notification_text);
    }

    public void setCategory(Category category) {
        if (backgroundView == null) {
            return;
        }
        // This local colour, used for the text, shadows the field. The field set just below is the
        // icon colour that setIcon will use, so text and icon colours are chosen separately.
        int textColor;
        // AOD, STRIPE_COVER and S_VIEW_WALLET_COVER get -5785922, SUB_UI gets -328966, and every
        // other category gets -3355444.
        this.textColor = category != Category.AOD && category != Category.STRIPE_COVER
                && category != Category.S_VIEW_WALLET_COVER
                ? category == Category.SUB_UI
                ? -328966 : -3355444 : -5785922;
        // The text takes the SUB_UI colour resource for SUB_UI, and otherwise the default clock
        // colour for the category.
        if (category == Category.SUB_UI) {
            textColor = getResources().getColor(R.color.common_sub_ui_text_color, null);
        } else {
            textColor = ClockPackUtils.getDefaultClockColor(getContext(), category);
        }
        ClockPackUtils.setTextColorAll(textColor, textView);
    }

    /**
     * Tints with the field textColor, so setCategory must run first for the icon to get the
     * category's colour.
     */
    public void setIcon(Icon icon) {
        setIconAndColor(icon, textColor);
    }

    /**
     * The item registers itself as the view's OnClickListener and forwards to clickListener from
     * onClick; null unregisters it.
     */
    public void setNotiItemClickListener(AlphaWidget notiClickListener) {
        this.clickListener = notiClickListener;
        if (notiClickListener != null) {
            this.setOnClickListener(this);
        } else {
            this.setOnClickListener(null);
        }
    }

    public void setStatusBarNotification(StatusBarNotification statusBarNotification) {
        this.statusBarNotification = statusBarNotification;
        DisplayMode type;

        if (statusBarNotification == null) {
            this.pendingIntent = null;
            type = DisplayMode.EXPAND;
        } else {
            // contentIntent is preferred, then fullScreenIntent. A missing notification, or one
            // with neither intent, leaves no pending intent.
            Notification notification = statusBarNotification.getNotification();
            if (notification != null) {
                PendingIntent imepose = notification.contentIntent;
                if (imepose != null) {
                    this.pendingIntent = imepose;
                } else {
                    imepose = notification.fullScreenIntent;
                    if (imepose != null) {
                        this.pendingIntent = imepose;
                    } else {
                        this.pendingIntent = null;
                    }
                }
            } else {
                this.pendingIntent = null;
            }

            // The mode is NOTIFICATION only when an intent was found, otherwise EXPAND. A
            // notification with only a fullScreenIntent gets that intent and NOTIFICATION; a null
            // StatusBarNotification gets EXPAND.
            if (this.pendingIntent != null) {
                type = DisplayMode.NOTIFICATION;
            } else {
                type = DisplayMode.EXPAND;
            }
        }
        this.displayMode = type;
        ClockLog.i(TAG, "setStatusBarNotification: " + this.displayMode, LogLevel.IMPORTANT);
    }

    public void setText(String text) {
        if (iconView == null || textView == null) {
            return;
        }
        iconView.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        ClockPackUtils.setAccessibilityDelegates(textView);
        textView.setText(text);
        // Clearing the icon makes the next setIconAndColor load its icon again, even if it matches
        // the one shown before.
        icon = null;
    }

    /**
     * Changes only the text colour; the icon tint is left as it was.
     */
    public void setTextColor(int color) {
        ClockPackUtils.setTextColorAll(color, textView);
    }

    public void setType(int type) {
        // The background is refreshed only when the type actually changes, using the current
        // uiType.
        if (this.type != type) {
            this.type = type;
            updateBackgroundResources(uiType, this.type);
        }
    }
}

/*
 * Fills a cover screen's fixed row of notification slots from status-bar notifications, and runs a
 * deferred open action once the cover is attached and opened. updateNotificationItems is static
 * and takes the cover as self; UpdateHandler calls it while holding the object returned by
 * getLock. When there are more notifications than slots, the last slot becomes a "more" item.
 * onCoverStateChanged runs the stored pendingAction and then clears it: it either expands the
 * locked shade or posts the notification's intent to the cover controller's handler. stopListening
 * unregisters the status-bar listener, drops queued update messages and resets the animator.
 */
package app.notification;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.os.Handler;
import android.service.notification.StatusBarNotification;
import android.view.View;

import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.util.ClockLog;
import app.util.ResourceUtils;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.cover.CoverState;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.widget.notification.DisplayMode;
import com.samsung.android.uniform.widget.notification.NotificationAction;
import com.samsung.android.uniform.widget.notification.NotificationContainer;
import com.samsung.android.uniform.widget.notification.NotificationItem;
import com.samsung.android.uniform.widget.notification.BaseNotificationWidget;
import cover.CoverUpdateMonitor;
import cover.faceview.ViewBinder;
import app.plugin.PluginComponentHolder;
import animation.CoverAnimator;

import java.util.List;

public final class NotificationCover extends BaseNotificationWidget {
    /**
     * Shared monitor that serialises slot updates; UpdateHandler takes it through getLock.
     */
    public final Object lock = new Object();
    public final CoverState coverState;
    public final CoverAnimator coverAnimator;
    /**
     * Deferred open action, read through casts: primary is the owning cover, secondary the
     * DisplayMode and tertiary the StatusBarNotification. It is null when nothing is waiting.
     */
    public androidx.activity.result.c_2 pendingAction;
    public CoverUpdateMonitor coverController;
    /**
     * Defaults to the clear cover; the stripe and wallet categories turn on icon tinting in
     * updateNotificationItems.
     */
    public Category category = Category.CLEAR_COVER;

    public final UpdateHandler updateHandler;
    public NotificationCover(Context context, NotificationContainer notificationContainer, int itemCount) {
        super(context, notificationContainer);
        updateHandler = new UpdateHandler(this);
        coverState = new CoverState();

        PluginComponentHolder.INSTANCE.invokeIfBuilt(new ViewBinder(5, this));

        coverAnimator = new CoverAnimator(
                context,
                itemCount,
                R.string.clear_cover_open_cover_popup_view_notification_details
        );
    }

    public static Object getLock(NotificationCover self) {
        return self.lock;
    }

    /**
     * notiCount is the total number of notifications and may exceed the array length; the array
     * supplies the entries to show. A null array, a disabled cover setting, or the USIM download
     * screen on top all end in hideNotifications.
     */
    public static void updateNotificationItems(NotificationCover self, int notiCount, StatusBarNotification[] compareNotification) {
        boolean hide = false;
        String tag = self.tag;
        Context context = self.context;

        if (compareNotification != null) {
            if (ClockPackUtils.isCoverSettingEnabled(context)) {
                // Up to three running tasks are fetched, and the check below needs at least two
                // before it looks at the top one.
                List<ActivityManager.RunningTaskInfo> taskList = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(3);

                if ((taskList.size() > 1) && taskList.get(0).topActivity.getClassName().equals("com.android.phone.UsimDownload")) {
                    hide = true;
                }

                if (!hide) {
                    PackageManager packageManager = context.getPackageManager();
                    // i3 counts used slots. It advances for every notification with a small icon,
                    // including one skipped for a missing package name or key, whose slot is then
                    // left untouched.
                    int i3 = 0;
                    int maxDisplayNumbers = self.maxCount;
                    for(StatusBarNotification notification: compareNotification) {
                        boolean valid = false;
                        if (notification.getNotification().getSmallIcon() == null) {
                            ClockLog.log(tag, "Skiping notification with invalid icon", LogLevel.IMPORTANT);
                        } else valid = true;

                        if (valid) {
                            // when there are more notifications than slots, the last slot is kept for the "more" item
                            if (notiCount > maxDisplayNumbers ? i3 >= maxDisplayNumbers - 1 : i3 >= maxDisplayNumbers) {
                                break;
                            }

                            ClockLog.log(tag, "Processing notification: " + notification.getKey(), LogLevel.IMPORTANT);
                            Icon notificationIcon = self.notificationManager.getNotificationIcon(notification);
                            String notiKey = notification.getKey();
                            if (notification.getPackageName() != null && notiKey != null) {
                                NotificationItem[] notificationItems = self.items;
                                NotificationItem item = notificationItems[i3];

                                item.setVisibility(View.VISIBLE);
                                boolean isStripeCover;
                                Category category = self.category;
                                // Only stripe and wallet covers tint icons with the notification's
                                // colour; other covers set the icon as is.
                                boolean otherCover = category == Category.STRIPE_COVER || category == Category.S_VIEW_WALLET_COVER;
                                if (!otherCover) {
                                    isStripeCover = false;
                                } else {
                                    isStripeCover = true;
                                }
                                if (isStripeCover) {
                                    int color = 0;
                                    Notification notification2 = notification.getNotification();
                                    if (notification2 != null)
                                        color = notification2.color;

                                    // A colour whose red, green and blue are all zero, such as
                                    // black or an unset colour, gets an untinted icon; alpha is
                                    // not counted.
                                    int colorRed = Color.red(color);
                                    int colorGreen = Color.green(color);
                                    int colorBlue = Color.blue(color);
                                    int colorRed2 = Color.red(color) + Color.green(color) + Color.blue(color);
                                    boolean condition = false;
                                    if (colorRed2 == 0) {
                                        condition = true;
                                    }
                                    if (!condition) {
                                        float[] hslColor = new float[3];
                                        // The colour is lightened in HSV: saturation drops by 0.15
                                        // and value rises by 0.2, each clamped to 0..1, and alpha
                                        // is forced to 255.
                                        Color.RGBToHSV(colorRed, colorGreen, colorBlue, hslColor);
                                        float[] hslColor2 = hslColor;
                                        hslColor2[1] = Math.max(0.0f, Math.min(1.0f, hslColor2[1] - 0.15f));
                                        hslColor2[2] = Math.max(0.0f, Math.min(1.0f, hslColor2[2] + 0.2f));
                                        color = Color.HSVToColor(255, hslColor2);

                                        // Brightness is the largest channel as a fraction of 255,
                                        // and above 204 the colour goes to clampColorBrightness.
                                        // For example, pure red becomes HSV (0, 0.85, 1.0) after
                                        // lightening, so its largest channel is 255 and it is
                                        // clamped.
                                        float brightnessFraction = (Math.max(Color.red(color), Math.max(Color.green(color), Color.blue(color))) / 255f) * 1f;
                                        if (Math.round(brightnessFraction * 255) > 204) {
                                            color = ClockPackUtils.clampColorBrightness(color);
                                        }
                                    } else {
                                        color = 0;
                                    }

                                    // A colour of 0 means no tint, so setIcon is used instead of
                                    // setIconAndColor.
                                    if (color != 0) {
                                        item.setIconAndColor(notificationIcon, color);
                                    } else {
                                        item.setIcon(notificationIcon);
                                    }
                                } else {
                                    item.setIcon(notificationIcon);
                                }

                                item.setType(self.getPersonaType(notification));
                                item.setTag(notiKey);

                                String talkbackText = context.getResources().getString(R.string.minimized_notification_talkback_description_open);
                                Object[] objArr = new Object[1];
                                String packageName = notification.getPackageName();
                                try {
                                    // The lookup also matches uninstalled and disabled packages.
                                    // If the name is still not found, an empty label goes into the
                                    // talkback text.
                                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES | PackageManager.MATCH_DISABLED_COMPONENTS);
                                    objArr[0] = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
                                } catch (PackageManager.NameNotFoundException exception) {
                                    ClockLog.logErrorWithException(tag, "Name not found for: " + packageName, exception);
                                    objArr[0] = "";
                                }
                                item.setContentDescription(String.format(talkbackText, objArr));
                                item.setStatusBarNotification(notification);
                            }

                            i3++;
                        }
                    }

                    // For example, with 4 slots and notiCount 6, only 3 icons are placed, and slot
                    // 3 shows 6 - 3 = 3 more. The more slot is set to type 0 and holds no
                    // notification.
                    if (notiCount > maxDisplayNumbers) {
                        int remainingNotiCount = notiCount - (maxDisplayNumbers - 1);
                        NotificationItem[] notificationItems = self.items;
                        NotificationItem item = notificationItems[maxDisplayNumbers - 1];
                        item.setText(context.getResources().getString(R.string.common_more_notification_format, Integer.valueOf(remainingNotiCount)));
                        item.setVisibility(View.VISIBLE);
                        item.setType(0);
                        item.setStatusBarNotification(null);
                        notificationItems[maxDisplayNumbers - 1].setContentDescription(
                                context.getResources().getString(R.string.minimized_notification_talkback_description_open_more));
                    } else {
                        // Otherwise every slot after the last used one is hidden, so items left
                        // from an earlier, longer update disappear.
                        while (i3 < maxDisplayNumbers) {
                            NotificationItem[] notificationItems = self.items;
                            NotificationItem item = notificationItems[i3];
                            item.setVisibility(View.GONE);
                            i3++;
                        }
                    }

                    // The container re-checks its visibility only after all slots are set; this
                    // return skips hideNotifications.
                    self.container.updateContainerVisibility();
                    return;
                }
            }
            ClockLog.logError(tag, "updateContainerVisibility(): Notifications disabled on lockscreen");
        }
        else {
            ClockLog.logError(tag, "updateNotificationItems(): null == statusBarNotifications");
        }

        self.hideNotifications();
    }

    public static String getLogTag(NotificationCover self) {
        return self.tag;
    }

    /**
     * The new state is copied into the cover's own CoverState. If the cover is attached and open,
     * the container visibility is refreshed. A pending action runs only if the animator is also
     * enabled, and it is cleared afterwards whatever its mode.
     */
    public final void onCoverStateChanged(CoverState coverState) {
        CoverState currentCoverState = this.coverState;
        currentCoverState.copyFrom(coverState);
        boolean attached = currentCoverState.getAttachState();
        boolean opened = currentCoverState.getSwitchState();

        if (attached && opened) {
            this.container.updateContainerVisibility();
            if (this.coverAnimator.isEnabled() && this.pendingAction != null) {
                String tag = this.tag;
                StringBuilder retval = new StringBuilder("NotificationCoverOpenAction ");
                androidx.activity.result.c_2 pendingAction = this.pendingAction;
                retval.append((DisplayMode) pendingAction.secondary);
                ClockLog.log(tag, "onCoverOpened: action performed: " + retval, LogLevel.IMPORTANT);

                pendingAction = this.pendingAction;

                LogLevel important = LogLevel.IMPORTANT;
                String action = "onCoverOpened: " + (DisplayMode) pendingAction.secondary;
                ClockLog.log(((NotificationCover) pendingAction.primary).tag, action, important);

                NotificationCover tmp;
                StatusBarNotification statusBarNotification;
                // EXPAND opens the locked shade for the stored notification, NOTIFICATION sends
                // its intent, and any other mode does nothing but still clears the action.
                switch ((DisplayMode) pendingAction.secondary) {
                    case EXPAND:
                        tmp = (NotificationCover) pendingAction.primary;
                        statusBarNotification = (StatusBarNotification) pendingAction.tertiary;

                        tmp.notificationManager.animateExpandLockedShadePanel(statusBarNotification);
                        break;
                    case NOTIFICATION:
                        statusBarNotification = (StatusBarNotification) pendingAction.tertiary;
                        if (statusBarNotification != null) {
                            Notification notification = statusBarNotification.getNotification();
                            if (notification != null) {
                                PendingIntent intent = notification.contentIntent;
                                // The content intent is preferred; the full-screen intent is the
                                // fallback and may itself be null.
                                if (intent == null)
                                    intent = notification.fullScreenIntent;

                                NotificationAction notificationAction = new NotificationAction(
                                        ((StatusBarNotification) pendingAction.tertiary).getKey(),
                                        intent
                                );

                                tmp = (NotificationCover) pendingAction.primary;
                                Handler handler = tmp.coverController.handler;
                                // Message 371 carries the key and intent to the cover controller's
                                // handler, so coverController must be set by this point.
                                handler.sendMessage(handler.obtainMessage(371, notificationAction));

                                Context context = ((NotificationCover) pendingAction.primary).context;
                                if (context != null) {
                                    // The usage survey broadcast is sent only when the feature
                                    // flag is on, and it goes to a single named package.
                                    if (FeatureFlags.SURVEY_ENABLED) {
                                        ContentValues values = new ContentValues();
                                        values.put("app_id", "com.samsung.android.cover");
                                        values.put("feature", "CS03");
                                        Intent intent2 = new Intent();
                                        intent2.setAction("com.samsung.android.providers.context.log.action.USE_APP_FEATURE_SURVEY");
                                        intent2.putExtra("data", values);
                                        intent2.setPackage("com.samsung.android.providers.context");
                                        context.sendBroadcast(intent2);
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                this.pendingAction = null;
            }
        }
    }

    public final void setCategory(Category categoryType) {
        this.category = categoryType;

        // Every slot up to maxCount gets the new category, so items must hold at least maxCount
        // entries.
        for (int i = 0; i < this.maxCount; i++) {
            this.items[i].setCategory(this.category);
        }
    }

    public final void stopListening() {
        ResourceUtils.getNotificationService().unregisterListener(this.statusBarListener);
        // Removing what-0 messages drops any queued slot update, so none runs after listening
        // stops.
        this.updateHandler.removeMessages(0);
        CoverAnimator animator = this.coverAnimator;
        animator.reset();
    }
}

/*
 * One callback object serves many listener interfaces: the type code picks the behavior where
 * several interfaces share a method, and target is the object each handler casts and acts on. The
 * calendar handler prunes the loaded events, rearms the next start and end alarms and resets the
 * loader. The update handler drops stale check results and posts the outcome to a handler. The
 * music handler fans the first media entry's state out to every forwarder. Each handler assumes
 * target, and any value passed in, has the type its cast names.
 */
package windowinsets;

import app.clock.circle.TapListener;
import app.clock.settings.ColorCustomSettingController;
import app.clock.settings.OnItemSelectedListener;
import app.clock.settings.PreviewTab;
import app.clockstyle.ClockItemType;
import app.clockstyle.ItemSelectListener;
import app.reflection.ClockController;
import app.update.UpdateChecker;
import app.util.ClockLog;
import app.util.LogLevel;

import android.app.PendingIntent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Message;
import android.util.Log;

import androidx.lifecycle.Observer;

import callbacks.Receiver;
import callbacks.Task;

import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetMediaData;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusCallback;
import com.samsung.android.app.aod.setting.ClockStyleSettingsChangerLayout;
import com.samsung.android.app.welvavik.KeyguardClockPositionItem;
import com.samsung.android.app.welvavik.complication.ComplicationWidgetPluginController;
import com.samsung.android.app.welvavik.manager.KeyguardDozeTransitionManager;
import com.samsung.android.app.welvavik.pages.WelvaVikPage;
import com.samsung.android.app.welvavik.pages.calendar.CalendarEvent;
import com.samsung.android.app.welvavik.pages.calendar.CalendarEventLoader;
import com.samsung.android.app.welvavik.pages.calendar.CalendarManagerConsumer;
import com.samsung.android.app.welvavik.pages.calendar.WelvaVikCalendarManager;
import com.samsung.android.app.welvavik.pages.clock.WelvaVikClockPage;
import com.samsung.android.app.welvavik.pages.music.MusicMediaData;
import com.samsung.android.app.welvavik.pages.music.MusicPanelState;
import com.samsung.android.app.welvavik.pages.remoteview.WelvaVikMetadataParser;
import com.samsung.android.app.welvavik.pages.remoteview.WelvaVikPageInfo;
import com.samsung.android.app.welvavik.utils.AODStateProvider;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.WeatherInfo;
import com.samsung.android.stubapi.StubConstants;
import com.samsung.android.stubapi.StubManager;
import com.samsung.android.stubapi.StubResult;
import com.samsung.watchface.controller.DrawableNodeFactory;
import com.samsung.watchface.controller.ITextDataUpdateListener;
import com.samsung.watchface.parser.Tag;
import com.samsung.watchface.parser.TagUtil;
import com.samsung.watchface.resources.ResourceManager;
import com.samsung.watchface.resources.bitmap.BitmapManager;
import com.samsung.watchface.view.GroupNode;
import com.samsung.watchface.view.INodeVisitor;
import com.samsung.watchface.view.MaskDrawableHandler;
import com.samsung.watchface.view.Node;
import com.samsung.watchface.view.text.textproperty.ParameterProperty;

import core.Callback;

import elements.ArcCenterSource;
import layer.LayerNode;
import layer.RenderMode;
import elements.ElementFilter;

import effects.MaskEffect;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import music.MusicStateCallback;
import music.MusicControllerRegistry;
import music.MusicStateForwarder;

import util.StringUtils;

public final class EventDispatcher implements Callback, OnItemSelectedListener,
        ItemSelectListener, StubManager.StubResultListener, Observer, Task, Receiver,
        TapListener, TagUtil.TagVisitor, ITextDataUpdateListener, BitmapManager.ImageSourceCreator, INodeVisitor,
        ElementFilter

{
    /**
     * Selects the branch in visit(Node), run and onChanged; the other methods ignore it.
     */
    public final int type;
    /**
     * Its class must match whichever interface this dispatcher is registered for, or the handler's
     * cast throws ClassCastException.
     */
    public final Object target;
    public EventDispatcher(int type,Object target)
    {
        this.type=type;
        this.target=target;
    }
    @Override
    public boolean visit(Tag tag) {
        // target must be the AtomicBoolean flag that the factory's tag visit works with.
        return DrawableNodeFactory.visitTag((AtomicBoolean) target, tag);
    }

    @Override
    public boolean visit(Node node) {
        // Type 26 visits the children of a group node; any other type treats target as a mask
        // handler.
        switch (type)
        {
            case 26:
                return GroupNode.visitChild((GroupNode) target, node);
            default:
                return MaskDrawableHandler.visitMaskNode((MaskDrawableHandler) target, node);
        }
    }

    @Override
    public void onItemSelected(ClockItemType clock, ClockInfo clockInfo, boolean isDownloadNeeded) {
        ClockController clockController=(ClockController) target;
        // Only the clock-info and clock-face items act, both through the controller's primary
        // layout; every other item type is ignored.
        switch (clock) {
            case CLOCKINFO_ITEM:
                ((ClockStyleSettingsChangerLayout) clockController.primary).onClockSelected(clockInfo, isDownloadNeeded);
                break;

            case CLOCKFACE_ITEM:
                ((ClockStyleSettingsChangerLayout) clockController.primary).openClockFaceSettings();
                break;

            default:
                break;
        }

    }

    @Override
    public void accept(Object o)
    {
        // The value is the loader's query result, a list of events or null.
        CalendarEventLoader calendarEventLoader=(CalendarEventLoader) target;
        List<CalendarEvent> mEvents=(List<CalendarEvent>)o;

        // With a null list and a result callback, the callback gets null and the method returns at
        // once, so the loader's request fields below stay set; if the callback is null too,
        // processing goes on and a null list cancels both alarms below.
        if(mEvents == null && calendarEventLoader.callback != null) {
            calendarEventLoader.callback.accept(null);
            return;
        }

        if(calendarEventLoader.requestManager !=null) {
            // The manager is the one the loader's result callback reports to.
            WelvaVikCalendarManager calendarManager = ((CalendarManagerConsumer) calendarEventLoader.callback).manager;
            // The list is created lazily because it also serves as the lock for the block below.
            if (calendarManager.events == null) {
                calendarManager.events = new ArrayList();
            }

            // Clearing, pruning and refilling happen under the list's own lock, so they form one
            // step for any code that locks the same list.
            synchronized (calendarManager.events) {
                calendarManager.events.clear();
                if (mEvents != null) {
                    // Wall-clock milliseconds, compared with event ends; the loop below walks
                    // backwards so remove(i) never shifts entries not yet checked. With now at
                    // 1000, a timed event ending at 900 is removed, while one ending at 1200, one
                    // with end -1 and an all-day event ending at 900 all stay.
                    long now = Calendar.getInstance().getTimeInMillis();

                    // drop finished events that are not all-day
                    for(int i = mEvents.size() - 1; i >= 0; --i) {
                        long end = mEvents.get(i).endTime;
                        if (!mEvents.get(i).allDay && end != -1L && end < now) {
                            mEvents.remove(i);
                        }
                    }

                    CalendarEvent next = WelvaVikCalendarManager.findNextEnd(calendarManager, mEvents);
                    // Cancelling first drops any earlier alarm even when no event is left to end;
                    // type 0 is AlarmManager.RTC_WAKEUP, an exact wall-clock alarm.
                    calendarManager.alarmManager.cancel(calendarManager.nextEventEndedIntent);
                    if (next != null) {
                        calendarManager.alarmManager.setExact(0, next.endTime, calendarManager.nextEventEndedIntent);
                    }

                    next = WelvaVikCalendarManager.findNextStart(calendarManager, mEvents);
                    calendarManager.alarmManager.cancel(calendarManager.nextEventStartedIntent);
                    if (next != null) {
                        // The start alarm fires one minute after the event begins: a begin time of
                        // 36,000,000 ms sets it for 36,060,000 ms.
                        calendarManager.alarmManager.setExact(0, next.beginTime + 60000L, calendarManager.nextEventStartedIntent);
                    }

                    // Only events that survived the pruning are stored.
                    calendarManager.events.addAll(mEvents);
                } else {
                    // With no list, both alarms are cancelled and the events list is left empty.
                    calendarManager.alarmManager.cancel(calendarManager.nextEventEndedIntent);
                    calendarManager.alarmManager.cancel(calendarManager.nextEventStartedIntent);
                }
            }

            // Listeners are notified after the lock is released, and only when requestManager was
            // present.
            calendarManager.notifyListeners();
        }

        if (calendarEventLoader.subscription != null) {
            // The reset listener is one-shot. The query's end time must be read here, before
            // requestManager is cleared below.
            calendarEventLoader.subscription.accept(calendarEventLoader.requestManager.lastUpdateTime);
            calendarEventLoader.subscription = null;
        }

        // Drops the per-request fields so the finished query's range, context and request manager
        // are not kept.
        calendarEventLoader.queryRange = null;
        calendarEventLoader.context = null;
        calendarEventLoader.requestManager = null;

    }

    @Override
    public boolean matches(LayerNode n)
    {
        MaskEffect mask=(MaskEffect)target;
                // An ArcCenterSource matches only if drawTo returns true, drawing itself into the
                // mask's bitmap canvas in mask mode as it is tested; every other node matches.
                return n instanceof ArcCenterSource
                        ? ((ArcCenterSource) n).drawTo(mask.bitmapCanvas, RenderMode.MASK)
                        : true;
    }

    /**
     * Always forwards BACKGROUND_INDEX as the tab, whatever tab was passed, together with the item
     * index.
     */
    @Override
    public void onItemSelected(PreviewTab tab, int itemIndex) {
        ((ColorCustomSettingController)target).listener.onItemSelected(PreviewTab.BACKGROUND_INDEX, itemIndex);
    }

    @Override
    public ImageDecoder.Source getSource(String filename) {
        // Image lookups are handed by file name to the resource manager in target.
        return ((ResourceManager) target).getSource(filename);
    }

    @Override
    public void onComplete(StubResult result) {
        // target is the checker that issued the request; its requestKey identifies the latest
        // request.
        UpdateChecker updateChecker=(UpdateChecker)target;

        // A failed request (no answer, or an HTTP error) has no server code: it reports 3, the
        // network failure.
        int stubFlag = result.getResultCode() >= StubConstants.RESULT_FAILED ? 3 : result.getStubResultCode();
        // The key string must be a decimal integer; Integer.parseInt throws NumberFormatException
        // otherwise.
        int key = Integer.parseInt(result.getKey());
        // A result whose key differs from the current request is only logged, so answers to
        // superseded checks change nothing.
        if (key != updateChecker.requestKey) {
            ClockLog.log("CheckForUpdate", "checkUpdate skip stub result -  mKey:" + (updateChecker).requestKey + ", key:" + key, LogLevel.IMPORTANT);
        } else {
            ClockLog.log("CheckForUpdate", "checkUpdate stubResultCode:" + stubFlag + ", key:" + key + " , MSG_CHECK_FINISHED", LogLevel.IMPORTANT);
            // Code 1 marks the check as done; every code, 1 or not, is still posted below.
            if (stubFlag == 1) {
                (updateChecker).checked = true;
            }

            // The handler gets what 1 with the code in arg1, for example arg1 3 after a network
            // failure.
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = stubFlag;
            (updateChecker).handler.sendMessage(msg);
        }

    }


    /**
     * New text from the data source is written straight into the text property in target.
     */
    @Override
    public void onTextDataUpdated(String newData) {
        ((ParameterProperty) target).setText(newData);
    }

    @Override
    public void run() {
        // Type 12 ends a page's orientation change; any other type loads page metadata from the
        // installed apps.
        switch (type) {
            case 12:
                WelvaVikPage page = (WelvaVikPage) target;
                Log.d(page.getTag(), "setOrientation() mIsOrientationChanging = false");
                // Clearing the flag marks the orientation change as finished.
                page.orientationChanging = false;
                break;
            default:
                WelvaVikMetadataParser parser = (WelvaVikMetadataParser) target;
                PackageManager pkgMgr = parser.context.getPackageManager();
                // Without a package manager nothing is loaded, the order database is not updated
                // and initialized keeps its value.
                if (pkgMgr == null) {
                    Log.w("WelvaVikMetadataParser", "loadAllMetaData  no pkgMgr");
                    break;
                }

                // GET_META_DATA fills each ApplicationInfo's metaData bundle from its manifest.
                List<ApplicationInfo> packages = pkgMgr.getInstalledApplications(
                        PackageManager.GET_META_DATA
                );
                // An empty list also stops here, before the order database is touched.
                if ( packages.isEmpty()) {
                    Log.w("WelvaVikMetadataParser", "loadAllMetaData packages is empty");
                    break;
                }

                ArrayList<WelvaVikPageInfo> resultInfos;
                for (ApplicationInfo appInfo : packages) {
                    // Apps that yield null or an empty list add nothing.
                    resultInfos = parser.getMetaDataInfoList(appInfo);
                    if (resultInfos != null && !resultInfos.isEmpty()) {
                        for (WelvaVikPageInfo pageInfo : resultInfos) {
                            // Each page info is registered under its own package name.
                            parser.addMetaDataInfo(
                                    pageInfo.packageName,
                                    pageInfo);
                        }
                    }
                }
                // The order database is updated once, after every app has been scanned, and
                // initialized is then set to false.
                parser.updateOrderDB();
                parser.initialized = false;
                break;
        }
    }

    @Override
    public void onChanged(Object valueObj) {
        // The type says which observed value arrived; the default branch handles the music data
        // list.
        switch (type) {
            case 9:
                ComplicationWidgetPluginController controller=(ComplicationWidgetPluginController) target;

                // The value is the new color as an int; toHexString prints it unsigned, so opaque
                // white, -1, logs as ffffffff.
                Integer it = (Integer) valueObj;
                String hexColor = Integer.toHexString(it);
                String colorMessage = "clock color changed " + it + " , #" + hexColor + " ";
                Log.i(controller.TAG, colorMessage);
                String testMessage = "test clock color changed " + it;
                System.out.println(testMessage);
                controller.clockDateColor = it;
                controller.updateWidgetColor();
                break;
            // Type 10 forwards whether the music panel is shown.
            case 10:
                ((PluginKeyguardStatusCallback) target).setMusicShown(((MusicPanelState) valueObj).shown);
                break;
            case 11:
                KeyguardDozeTransitionManager manager=(KeyguardDozeTransitionManager)target;
                KeyguardClockPositionItem positionItem=(KeyguardClockPositionItem)valueObj;
                // A null position item is ignored.
                if (positionItem != null) {
                    manager.updatePivot(positionItem);
                }
                break;
            case 14:
                WelvaVikClockPage page=(WelvaVikClockPage) target;
                WeatherInfo weatherInfo = (WeatherInfo)valueObj;
                // Without a clock view the weather update is only logged and dropped.
                if (page.clockView == null) {
                    Log.i("WelvaVikClockPage", "updateWeatherInfo() -> clockView is null");
                } else {
                    ClockLog.logInfo(page.getTag(), "updateWeatherInfo() " + weatherInfo);
                    page.clockView.updateWeatherInfo(weatherInfo);
                }
                break;
            case 16:
                AODStateProvider.dispatchSubScreenDefaultPage((AODStateProvider) target, (Boolean) valueObj);
                break;
            case 17:
                WelvaVikClockProvider.callClockPositionItemChanged((WelvaVikClockProvider)target,(KeyguardClockPositionItem)valueObj);
                break;
            default:
                // The value is a list of media data; only its first entry, the header, is used.
                MusicControllerRegistry updateMusicMetaData=(MusicControllerRegistry)target;
                List<MusicMediaData> newData=(List<MusicMediaData>)valueObj;
                final String musicPlayerName = "MusicContentDispatcher";
                MusicMediaData header = null;

                // A null or empty list leaves header null and leads to the clearing branch.
                if (newData != null && !newData.isEmpty()) {
                    header = newData.get(0);
                }
                // Listeners get data only when the header has a media controller; otherwise every
                // forwarder is cleared and the registry disabled.
                if (header != null && (header).mediaController != null) {
                    // The registry is enabled before any listener is updated.
                    updateMusicMetaData.setEnabled(true);


                    final MediaController mediaController = (header).mediaController;
                    if (mediaController != null) {
                        final PlaybackState playbackState = mediaController.getPlaybackState();
                        // Each update pass below is skipped when listeners is null or empty and
                        // passes over null entries; every non-null entry must be a
                        // MusicStateForwarder, or the cast throws ClassCastException.
                        if (updateMusicMetaData.listeners != null && !updateMusicMetaData.listeners.isEmpty()) {
                            // -1 stands for a missing playback state and appears only in the log
                            // line; forwarders still receive the null state.
                            int state = -1;
                            if (playbackState != null) {
                                state = playbackState.getState();
                            }

                            FaceLog.debug(musicPlayerName, "size : %d, %d", updateMusicMetaData.listeners.size(), state);
                            for(MusicStateCallback mainListener:(ArrayList<MusicStateCallback>) updateMusicMetaData.listeners){
                                if (mainListener != null) {
                                    ((MusicStateForwarder) mainListener).setPlaybackState(playbackState);
                                }
                            }
                        }

                        String title = header.getSongTitle();
                        String artist = header.getArtistName();
                        // Album art stays null when the header carries no media data.
                        Icon albumArt = null;
                        PluginFaceWidgetMediaData mediaData = (header).mediaData;
                        if (mediaData != null) {
                            albumArt = mediaData.getArtwork();
                        }


                        if (updateMusicMetaData.listeners != null && !updateMusicMetaData.listeners.isEmpty()) {
                            // Building the log line is guarded so an exception there cannot keep
                            // the metadata from reaching the listeners.
                            try {
                                StringBuilder builder = new StringBuilder();
                                builder.append("title = ").append(title);
                                builder.append(" artist = ").append(artist);
                                builder.append(" albumArt = ");
                                String albumArtState = albumArt == null ? "null" : "exist";
                                StringBuilder message = builder.append(albumArtState);
                                Log.d(musicPlayerName, message.toString());
                            } catch (Exception e) {
                                Log.e(musicPlayerName, "setMetadata, Exception");
                            }
                            for(MusicStateCallback mainListener:(ArrayList<MusicStateCallback>) updateMusicMetaData.listeners){
                                if (mainListener != null) {
                                    ((MusicStateForwarder) mainListener).setMetadata(title, artist, albumArt);
                                }
                            }
                        }

                        // The package name is written directly into each forwarder's state as
                        // pendingPackageName.
                        String packageName = header.getPackageName();
                        if (updateMusicMetaData.listeners != null && !updateMusicMetaData.listeners.isEmpty()) {
                            Iterator iterator = updateMusicMetaData.listeners.iterator();
                            while (iterator.hasNext()) {
                                MusicStateCallback mainListener=(MusicStateCallback) iterator.next();
                                    MusicStateForwarder forwarder = mainListener == null ? null : (MusicStateForwarder) mainListener;
                                    if (forwarder != null) {
                                        ClockLog.log("MusicContentManager", StringUtils.concat("setPackageName: ", packageName), LogLevel.IMPORTANT);
                                        forwarder.state.pendingPackageName = packageName;
                            }
                            }
                        }

                        // App name, icon, click intent and actions follow in separate passes over
                        // the listeners, one field per pass, in this order.
                        String title2 = header.getAppName();
                        if (updateMusicMetaData.listeners != null && !updateMusicMetaData.listeners.isEmpty()) {
                            Iterator iterator = updateMusicMetaData.listeners.iterator();
                            while (iterator.hasNext()) {
                               MusicStateCallback mainListener= (MusicStateCallback) iterator.next();
                                MusicStateForwarder forwarder = mainListener == null ? null : (MusicStateForwarder) mainListener;
                                if (forwarder != null) {
                                    forwarder.setAppName(title2);
                                }
                            }
                        }

                        Drawable appIcon = header.getAppIconOrDefault();
                        if (updateMusicMetaData.listeners != null && !updateMusicMetaData.listeners.isEmpty()) {
                            Iterator iterator = updateMusicMetaData.listeners.iterator();
                            while (iterator.hasNext()) {
                                MusicStateCallback mainListener= (MusicStateCallback) iterator.next();
                               MusicStateForwarder forwarder= mainListener == null ? null : (MusicStateForwarder) mainListener;
                                if (forwarder != null) {
                                    forwarder.setAppIcon(appIcon);
                                }
                            }
                        }

                        // The click intent is null when there is no media data, and that null is
                        // still written to every forwarder.
                        PendingIntent pendingIntent = null;
                        PluginFaceWidgetMediaData data = (header).mediaData;
                        if (data != null) {
                            pendingIntent = data.getClickIntent();
                        }
                        if (updateMusicMetaData.listeners != null && !updateMusicMetaData.listeners.isEmpty()) {
                            Iterator iterator = updateMusicMetaData.listeners.iterator();
                            while (iterator.hasNext()) {

                                MusicStateCallback mainListener= (MusicStateCallback) iterator.next();
                                MusicStateForwarder forwarder = mainListener == null ? null : (MusicStateForwarder) mainListener;
                                if (forwarder != null) {
                                    forwarder.state.activityIntent = pendingIntent;
                                    ClockLog.log("MusicContentManager", "setMusicActivityLaunchPendingIntent = " + pendingIntent, LogLevel.IMPORTANT);
                                }
                            }
                        }

                        if (updateMusicMetaData.listeners != null && !updateMusicMetaData.listeners.isEmpty()) {
                            Iterator iterator = updateMusicMetaData.listeners.iterator();
                            while (iterator.hasNext()) {
                                MusicStateCallback mainListener= (MusicStateCallback) iterator.next();
                                MusicStateForwarder forwarder = mainListener == null ? null : (MusicStateForwarder) mainListener;
                                if (forwarder != null) {
                                    List actions = null;
                                    // Media data is read again from the header for each forwarder;
                                    // actions are null without it, while the compact actions
                                    // always come from the header.
                                    data = (header).mediaData;
                                    if (data != null) {
                                        actions = data.getActions();
                                    }

                                    List compactActions = header.getCompactActions();
                                    forwarder.setActions(actions, compactActions);
                                }
                            }
                        }
                    }

                    // The header becomes the current controller only on this branch; the clearing
                    // branch leaves musicController as it was.
                    updateMusicMetaData.musicController = header;
                } else {
                    // clear runs on every non-null forwarder before the registry is disabled.
                    if (updateMusicMetaData.listeners != null && !updateMusicMetaData.listeners.isEmpty()) {
                        Iterator iterator = updateMusicMetaData.listeners.iterator();
                        while (iterator.hasNext()) {
                            MusicStateCallback mainListener=(MusicStateCallback) iterator.next();
                            if (mainListener != null) {
                                ((MusicStateForwarder) mainListener).clear();
                            }
                        }
                    }
                    updateMusicMetaData.setEnabled(false);
                }
                break;
        }

    }
}

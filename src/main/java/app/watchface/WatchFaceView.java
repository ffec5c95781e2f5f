/*
 * Loads a watch face document into a WatchFaceViewer and drives it through its lifecycle. load
 * must run first: it creates the viewer, applies options from configText, and starts a
 * ComplicationProvider for complications whose default provider is a system one. setAmbient,
 * pause, resume, destroy and draw then delegate to the viewer and, when present, to that provider.
 * Gestures travel from gestureDetector through WatchFaceListener back to the viewer, skipped while
 * ambient.
 */
package app.watchface;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.Log;

import androidx.recyclerview.widget.WatchFaceViewBase;

import app.complication.ComplicationHelper;
import app.messages.MessageHandler;

import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.utils.ActionConsumer;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.sdk.clockface.rule.HoneyFaceRule;
import com.samsung.android.uniform.widget.clock.honeyface.dwf.WatchFaceSurfaceView;
import com.samsung.watchface.WatchFaceDocument;
import com.samsung.watchface.WatchFaceViewer;
import com.samsung.watchface.data.common.complication.Complication;
import com.samsung.watchface.data.common.complication.ComplicationInfo;
import com.samsung.watchface.data.common.complication.DefaultProvider;
import com.samsung.watchface.data.configuration.Configuration;
import com.samsung.watchface.data.configuration.ListOption;
import com.samsung.watchface.data.provider.complication.ComplicationIdMap;
import com.samsung.watchface.input.GestureDetector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import providers.ComplicationProvider;
import providers.ConfigurationProvider;
import providers.ConfigurationProviderImpl;

public final class WatchFaceView extends WatchFaceViewBase {
    public final String configText;
    public ComplicationHelper faceHelper;
    /**
     * Its listener sends recognized gestures to WatchFaceListener.onGesture, which checks ambient
     * before reaching the viewer.
     */
    public final GestureDetector gestureDetector = new GestureDetector(new WatchFaceListener(this));
    public final MessageHandler handler;
    public ComplicationProvider complicationController;

    public WatchFaceViewer viewer;

    public WatchFaceDocument document = null;
    public boolean ambient = false;

    public WatchFaceView(Context context, WatchFaceSurfaceView watchFaceSurfaceView, String configText) {
        super(context, watchFaceSurfaceView);
        // Bound to the main looper; load queues message 1 on it and destroy removes that message.
        this.handler = new MessageHandler(this, Looper.getMainLooper(), 21);
        this.configText = configText;
    }

    /**
     * The flag set here is also what WatchFaceListener reads to ignore gestures.
     */
    public final void setAmbient(boolean ambient) {
        this.ambient = ambient;
        this.viewer.setAmbient(ambient);
    }

    public final void setDummyEnabled(boolean enabled) {
        this.viewer.setDummyEnabled(enabled);
    }

    public final void pause() {
        this.viewer.pause();
        ComplicationProvider complicationProvider = this.complicationController;
        if (complicationProvider != null) {
            complicationProvider.stop();
        }
    }

    public final void resume() {
        this.viewer.resume();
        ComplicationProvider complicationProvider = this.complicationController;
        if (complicationProvider != null) {
            // Restarts the provider with the activeState stored on the provider itself.
            complicationProvider.start(complicationProvider.activeState);
        }
    }

    public final void destroy() {
        ComplicationProvider complicationProvider = this.complicationController;
        if (complicationProvider != null) {
            complicationProvider.stop();
            // Cleared so a later pause or resume skips the stopped provider.
            this.complicationController = null;
        }
        this.viewer.destroy();
        // Removes the message queued by load so it cannot arrive after teardown.
        this.handler.removeMessages(1);
    }

    public final void handleTap(int action, float x, float y) {
        this.gestureDetector.handleTap(action, x, y);
    }

    public final void load(Context context, String fileName, boolean viewerFlag, boolean complicationFlag, HoneyFaceRule honeyFaceRule, Category category, WelvaVikController welvaVikController) {
        Context appContext = (Context) this.context;
        this.document = new WatchFaceDocument(appContext, context, fileName);
        Map<String, Configuration> configurations = this.document.getConfigurations();
        ConfigurationProvider configurationProvider = new ConfigurationProviderImpl(appContext, this.document.getConfigurations(), this.document.getUri());
        String text = this.configText;
        if (!text.isEmpty()) {
            // entries have the form key=value, separated by commas
            String[] entries = text.split(",");
            // For configText "color=2,hand=0" the loop sets option index 2 of configuration color
            // and index 0 of hand. Options are set on configurationProvider before the viewer that
            // uses it is created.
            for (int i = 0; i < entries.length; i++) {
                String key = entries[i].split("=")[0];
                // An entry with no '=' fails here with ArrayIndexOutOfBoundsException, and a
                // non-numeric value fails Integer.valueOf below.
                String value = entries[i].split("=")[1];
                Log.i("DWF:WatchFaceViewImpl", "load: key=" + key + " / value=" + value);
                Configuration configuration = configurations.get(key);
                // A key missing from the document's configurations gives null from get and makes
                // this line throw.
                configurationProvider.setOption(configuration, configuration.getListOptions().get(Integer.valueOf(value)));
            }
        }
        this.faceHelper = new ComplicationHelper(appContext);
        // faceHelper is passed to the viewer here and later receives the id map of system
        // complications.
        this.viewer = new WatchFaceViewer(appContext, new WatchFaceListener(this), null, configurationProvider, this.faceHelper, false, null);
        // Static call, so the zero transition time applies to the class, not only to this viewer.
        WatchFaceViewer.setAmbientTransitionTime(0);
        this.viewer.load(this.document, viewerFlag);
        this.state = 15;
        this.viewer.enableTouchFeedback(false);
        this.viewer.resume();
        List complications = this.document.getComplications();
        complications.forEach(new ActionConsumer(2));
        ArrayList systemComplications = new ArrayList();
        ComplicationIdMap complicationIdMap = new ComplicationIdMap();
        Iterator it = complications.iterator();
        while (it.hasNext()) {
            ComplicationInfo complicationInfo = (ComplicationInfo) it.next();
            // Only complications whose default provider is SYSTEM are kept, each mapped from its
            // platform id to its document id.
            if (complicationInfo.getDefaultProviderType() == DefaultProvider.Type.SYSTEM) {
                systemComplications.add(complicationInfo);
                complicationIdMap.put(complicationInfo.getPlatformId(), complicationInfo.getId());
            }
        }
        // With no such complication, no provider is created and complicationController is left as
        // it was, so pause, resume and destroy touch only the viewer when it is null.
        if (complicationIdMap.size() > 0) {
            this.faceHelper.setComplications(complicationIdMap);
            ComplicationProvider complicationProvider = new ComplicationProvider(appContext, systemComplications, new WatchFaceListener(this), honeyFaceRule, category, complicationFlag, welvaVikController);
            this.complicationController = complicationProvider;
            // Pushes initial data for each complication from the source registered under its
            // default system provider; complications whose source is absent are skipped.
            for (ComplicationInfo complicationInfo : (List<ComplicationInfo>) complicationProvider.complications) {
                int platformId = complicationInfo.getPlatformId();
                Complication.Type defaultType = complicationInfo.getDefaultType();
                int defaultSystemProvider = complicationInfo.getDefaultSystemProvider();
                app.complication.ComplicationProvider source = (app.complication.ComplicationProvider) complicationProvider.sources.get(defaultSystemProvider);
                if (source != null) {
                    source.updateComplication(platformId, defaultType, complicationProvider.watchFace, complicationProvider.disabled);
                }
            }
        } else {
            Log.i("DWF:WatchFaceViewImpl", "no complication");
        }
        // Queues message 1 to arrive after 120000 ms, which is two minutes.
        this.handler.sendMessageDelayed(this.handler.obtainMessage(1), 120000L);
    }

    /**
     * Needs the viewer created by load.
     */
    public final void draw(Canvas canvas) {
        this.viewer.draw(canvas);
    }
}

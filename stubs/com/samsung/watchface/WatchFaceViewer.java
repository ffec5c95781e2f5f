// Stand-in for the watch-face engine library this app bundles (absent here): the face renderer.
// It keeps the run, ambient and preview states, draws each complication slot's text where the
// document places it, scaled to the canvas, and sends a slot's tap action on a tap.
package com.samsung.watchface;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.SizeF;
import android.view.View;

import java.time.ZonedDateTime;
import java.util.ArrayList;

import app.complication.ComplicationHelper;

import com.samsung.watchface.data.common.complication.ComplicationInfo;

import complication.ComplicationRenderer;

import complicationdata.PaymentData;

import display.DisplayScale;

import projection.ProjectedElement;

import providers.ConfigurationProvider;

import shape.FaceLayout;

public class WatchFaceViewer {
    private static int ambientTransitionTime = 300;

    public final Context context;
    public final IWatchFaceUpdateListener updateListener;
    public final ConfigurationProvider configurationProvider;
    public final ComplicationHelper complicationHelper;
    public WatchFaceDocument document;
    public boolean ambient;
    public boolean dummyEnabled;
    public boolean running;
    public boolean touchFeedbackEnabled = true;
    public long updatedAt;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // The projection a view keeps of a loaded face (the legacy face view reads and updates these).
    public boolean ready;
    public SizeF canvasSize = new SizeF(0.0F, 0.0F);
    public SizeF scaledSize = new SizeF(0.0F, 0.0F);
    public final PointF offset = new PointF();
    public FaceLayout layout;
    public final DisplayScale scale = new DisplayScale();
    public final Scene scene = new Scene();
    public final State state = new State();
    public final State ticker = new State();
    public final Host host = new Host();

    /** The scenes of the face; root is drawn with its background. */
    public static final class Scene {
        public final ArrayList<ProjectedElement> elements = new ArrayList<>();
        public ProjectedElement root;
    }

    /** Ambient and dimmed flags of a part of the viewer. */
    public static final class State {
        public boolean ambient;
        public boolean dimmed;

        public void setAmbient(boolean ambient) {
            this.ambient = ambient;
        }
    }

    /** The view the face is drawn in. */
    public static final class Host {
        public View view;
    }

    /** The legacy face view's viewer: its surface is told to draw again through updateListener. */
    public WatchFaceViewer(Context context, IWatchFaceUpdateListener updateListener,
            ConfigurationProvider configurationProvider, ComplicationHelper complicationHelper, boolean preview) {
        this(context, updateListener, null, configurationProvider, complicationHelper, preview, null);
        if (updateListener instanceof ComplicationRenderer) {
            host.view = ((ComplicationRenderer) updateListener).view;
        }
    }

    public WatchFaceViewer(Context context, IWatchFaceUpdateListener updateListener, Object permissionRequester,
            ConfigurationProvider configurationProvider, ComplicationHelper complicationHelper, boolean preview, Object extra) {
        this.context = context;
        this.updateListener = updateListener;
        this.configurationProvider = configurationProvider;
        this.complicationHelper = complicationHelper;
        this.dummyEnabled = preview;
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public static void setAmbientTransitionTime(int millis) {
        ambientTransitionTime = millis;
    }

    public static int getAmbientTransitionTime() {
        return ambientTransitionTime;
    }

    public void load(WatchFaceDocument document, boolean preview) {
        // One root scene the size of the document, projected by the view that draws it.
        layout = new FaceLayout(document.width, document.height);
        ProjectedElement root = new ProjectedElement();
        root.background.color = Color.valueOf(Color.BLACK);
        root.background.ambientColor = Color.valueOf(Color.BLACK);
        scene.elements.clear();
        scene.elements.add(root);
        scene.root = root;
        ready = true;
        this.document = document;
        this.dummyEnabled = preview;
        requestUpdate();
    }

    public void release() {
        ready = false;
        destroy();
    }

    /** The time or a complication changed at the given time: draw again. */
    public void updateTime(ZonedDateTime time) {
        updatedAt = time.toInstant().toEpochMilli();
        requestUpdate();
    }

    public void refresh(ZonedDateTime time) {
        updateTime(time);
    }

    public void enableTouchFeedback(boolean enabled) {
        this.touchFeedbackEnabled = enabled;
    }

    public void setAmbient(boolean ambient) {
        if (this.ambient != ambient) {
            this.ambient = ambient;
            requestUpdate();
        }
    }

    public void setDummyEnabled(boolean enabled) {
        this.dummyEnabled = enabled;
        requestUpdate();
    }

    public void resume() {
        running = true;
        requestUpdate();
    }

    public void pause() {
        running = false;
    }

    public void destroy() {
        running = false;
        document = null;
    }

    /** The time or a complication changed: draw again. */
    public void updateTime() {
        updatedAt = System.currentTimeMillis();
        requestUpdate();
    }

    private void requestUpdate() {
        if (updateListener != null && document != null) {
            updateListener.onNeedToUpdate();
        }
    }

    public void draw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        if (document == null) {
            return;
        }
        // The surface's own size: a view's drawing canvas is clipped to the view, a surface's is the surface.
        android.graphics.Rect surface = canvas.getClipBounds();
        float sx = (float) surface.width() / document.width;
        float sy = (float) surface.height() / document.height;
        for (ComplicationInfo info : document.getComplications()) {
            PaymentData data = complicationHelper == null ? null : complicationHelper.getData(info.getId());
            if (data == null || data.template.text == null) {
                continue;
            }
            CharSequence text = data.template.text.getTextAt(System.currentTimeMillis());
            if (text == null) {
                continue;
            }
            paint.setTextSize(Math.max(1.0F, info.height * sy * 0.5F));
            canvas.drawText(text.toString(), (info.x + info.width * 0.5F) * sx, (info.y + info.height * 0.7F) * sy, paint);
        }
    }

    /** A tap inside a complication slot sends that slot's tap action; other events are ignored. */
    public void handleTap(EventType eventType, float x, float y) {
        if (eventType != EventType.TAP || document == null || complicationHelper == null) {
            return;
        }
        for (ComplicationInfo info : document.getComplications()) {
            if (x >= info.x && x < info.x + info.width && y >= info.y && y < info.y + info.height) {
                PaymentData data = complicationHelper.getData(info.getId());
                PendingIntent action = data == null ? null : data.template.tapAction;
                if (action != null) {
                    try {
                        action.send();
                    } catch (PendingIntent.CanceledException e) {
                        // the target is gone: nothing to open
                    }
                }
                return;
            }
        }
    }
}

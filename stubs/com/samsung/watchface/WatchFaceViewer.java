// Stand-in for the watch-face engine library this app bundles (absent here): the face renderer.
// It keeps the run, ambient and preview states, draws each complication slot's text where the
// document places it, scaled to the canvas, and sends a slot's tap action on a tap.
package com.samsung.watchface;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.complication.ComplicationHelper;

import com.samsung.watchface.data.common.complication.ComplicationInfo;

import complicationdata.PaymentData;

import providers.ConfigurationProvider;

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
        this.document = document;
        this.dummyEnabled = preview;
        requestUpdate();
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
        float sx = (float) canvas.getWidth() / document.width;
        float sy = (float) canvas.getHeight() / document.height;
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

/*
 * Draws a face scene projected by a WatchFaceViewer and builds the face's complication slots from
 * its document. loadComplications parses the "Complication" children of "Complications" nodes once
 * per document and caches the result on the document. It then gives the SYSTEM-sourced slots to a
 * new SystemComplicationProvider and pushes each slot's first update. onDraw rescales and
 * recenters the scene when the canvas size changes, clips to the face shape, paints the
 * background, draws the scene and may dim it. unload releases the complication manager, ambient
 * renderer and viewer. destroy also clears pending handler messages and runs when the view is
 * detached.
 */
package com.samsung.android.uniform.widget.clock.honeyface.legacy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SizeF;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.lifecycle.KeyedMap;

import com.bumptech.glide.manager.SceneBackground;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.utils.ActionConsumer;
import com.samsung.android.app.welvavik.utils.FilterPredicate;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.sdk.clockface.rule.HoneyFaceRule;
import com.samsung.watchface.information.InformationCallback;

import projection.DrawCallback;
import projection.ProjectedElement;

import app.device.ClockFaceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.messages.MessageHandler;

import com.samsung.watchface.WatchFaceViewer;

import com.samsung.watchface.WatchFaceDocument;

import render.AmbientHandler;

import complication.ComplicationRenderer;

import app.complication.ComplicationHolder;

import app.watch.data.ComplicationProvider;

import app.watch.data.ComplicationSources;

import app.complication2.SystemComplicationProvider;


import app.battery.MobileComplicationProvider;

import app.dispatch.CallbackDispatcher;

import display.DisplayScale;

import shape.FaceLayout;

import component.Component2;

import datasource.DataSourceType2;

import app.complication.ComplicationHelper;

import providers.ConfigurationProviderImpl;

public class WatchfaceSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public static final int INITIAL_STATE = 0;

    public WatchFaceViewer viewer;
    public boolean ambient = false;

    public ComplicationRenderer sceneGraph;
    public AmbientHandler ambientRenderer;
    public SystemComplicationProvider complicationManager;
    public MobileComplicationProvider faceState;
    /** The options chosen for the face's configurations, and its complication data. */
    public ConfigurationProviderImpl complicationHolder;
    public ComplicationHelper dataSource;
    /** Handed to the viewer's load as its preview flag. */
    public boolean renderSurface;

    /**
     * The handler runs on the main looper. destroy removes its messages whose what value is 1.
     */
    public final MessageHandler handler = new MessageHandler(this, Looper.getMainLooper(), 22);

    public WatchfaceSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        setWillNotDraw(false);
        // Created once per view. loadComplications later replaces its keyFactory when the document
        // has system complications.
        faceState = new MobileComplicationProvider(context);
    }

    /**
     * This runs on the cached provider list every time a document is loaded, including repeat
     * loads of the same document.
     */
    private static void setDefaultProvider(List<ComplicationProvider> providerList) {
        providerList.forEach(new ActionConsumer(3));
    }

    public final void destroy() {
        Log.i("WatchfaceSurfaceView", "destroy");

        try {
            // unload catches its own exceptions, so removeMessages still runs even if a release
            // inside unload fails.
            unload();
            handler.removeMessages(1);
        } catch (Exception e) {
            Log.e("WatchfaceSurfaceView", "destroy = " + e);
        }
    }

    public final void loadComplications(final WatchFaceDocument doc,
            boolean dummyEnabled,
            HoneyFaceRule rule,
            Category category,
            WelvaVikController dataManager) {
        // Parsing happens only while the document has no cached list. Loading the same document
        // again reuses the earlier providers and their ids.
        if (doc.complicationProviders == null) {
            ArrayList complications = new ArrayList();
            // When the document options are enabled, the DEFAULT source is placed ahead of any
            // parsed slot.
            if (doc.options.enabled) {
                complications.add(ComplicationSources.DEFAULT);
            }

            final Component2 root = doc.root;
            final ArrayList complicationNodes = ClockFaceUtils.findChildrenByName(root, "Complications");

            if (complicationNodes.size() != 0) {
                // Parsed slots get ids from 11 upward across all Complications nodes, and skipped
                // entries use no id. For example, nodes holding two and one valid complications
                // give ids 11, 12 and 13.
                int id = 11;
                for (Iterator iterator1 = complicationNodes.iterator(); iterator1.hasNext(); ) {
                    final ArrayList children = ((Component2) iterator1.next()).children;
                    for (int k = 0; k < children.size(); k++) {
                        final Component2 complication = (Component2) children.get(k);
                        if (!complication.name.equals("Complication")) {
                            continue;
                        }

                        String complicationId = complication.attribute("id").asString();
                        // An entry without an id is logged and skipped.
                        if (complicationId.isEmpty()) {
                            Log.e("Watch:WatchfaceDocument", "parseComplication: id doesn't exist");
                            continue;
                        }

                        // Ids are normalised to carry the prefix, so "A" becomes "COMPLICATION.A"
                        // while "COMPLICATION.A" stays as it is.
                        if (!complicationId.startsWith("COMPLICATION.")) {
                            complicationId = "COMPLICATION." + complicationId;
                        }

                        // The supported types are space separated and default to just SHORT_TEXT.
                        // For example, "SHORT_TEXT ICON" gives two entries, and the default type
                        // then falls back to SHORT_TEXT, the first one.
                        final List supportedType = Arrays.asList(complication.attribute("supportedType").asString("SHORT_TEXT").split(" "));
                        final String defaultProvider = complication.attribute("defaultProvider").asString();
                        final String defaultType = complication.attribute("defaultType").asString((String)supportedType.get(0));
                        // If not given, a slot is customizable, and its position and size are 0.
                        final Boolean customizable = complication.attribute("customizable").asBoolean(true);
                        final int x = complication.attribute("x").asInt(0);
                        final int y = complication.attribute("y").asInt(0);
                        final int width = complication.attribute("width").asInt(0);
                        final int height = complication.attribute("height").asInt(0);
                        final ComplicationProvider provider = new ComplicationProvider(
                                id,
                                complicationId,
                                supportedType,
                                defaultProvider,
                                defaultType,
                                customizable,
                                x,
                                y,
                                width,
                                height);
                        complications.add(provider);
                        id += 1;

                        Log.i("Watch:WatchfaceDocument", provider.toString());
                    }
                }
            }
            // The list is cached even when it is empty, so a document with no complications is not
            // parsed again.
            doc.complicationProviders = complications;
        }

        final List complications = doc.complicationProviders;
        WatchfaceSurfaceView.setDefaultProvider(complications);

        // list collects the SYSTEM-sourced providers. visibility maps each one's string
        // complicationId to its numeric id, and a repeated complicationId keeps only the last id
        // in the map.
        final ArrayList list = new ArrayList();
        final KeyedMap visibility = new KeyedMap(6);
        final Iterator iterator1 = complications.iterator();
        Map myMap;
        // myMap is read before the exit test, so it is set even when there are no providers at
        // all.
        while (true) {
            final boolean hasNext = iterator1.hasNext();
            myMap = visibility.map;
            if (!hasNext) {
                break;
            }
            final ComplicationProvider provider = (ComplicationProvider) iterator1.next();
            if ((DataSourceType2) provider.dataSource.type == DataSourceType2.SYSTEM) {
                list.add(provider);
                myMap.put(provider.complicationId, provider.id);
            }
        }

        // With no system complications, faceState.keyFactory and complicationManager keep any
        // earlier values.
        if (myMap.size() > 0) {
            this.faceState.keyFactory = visibility;
            // The new manager gets only the SYSTEM-sourced slots and receives this view wrapped in
            // a ComplicationHolder.
            SystemComplicationProvider complicationProvider = new SystemComplicationProvider(this.getContext(), list, new ComplicationHolder(this), rule, category, dummyEnabled, dataManager);
            this.complicationManager = complicationProvider;
            Iterator iterator = complicationProvider.providerList.iterator();

            while(iterator.hasNext()) {
                final ComplicationProvider provider = (ComplicationProvider)iterator.next();
                final int complicationId = provider.id;
                // The slot's data source id selects which type handler in providersByType receives
                // the first update. A slot whose type has no handler gets no update here.
                final int index = provider.dataSource.id;
                final app.battery.ComplicationProvider v = (app.battery.ComplicationProvider) complicationProvider.providersByType.get(index);
                if (v != null) {
                    v.updateComplication(complicationId, provider.type, complicationProvider.dataSource, complicationProvider.disabled);
                }
            }
        } else {
            Log.i("WatchfaceSurfaceView", "no complication");
        }
    }

    public final void unload() {
        Log.d("WatchfaceSurfaceView", "unload");
        // Each resource is released and then nulled, so calling unload again skips it. If one
        // release throws, the later ones in this call are skipped and the error is only logged.
        try {
            if (complicationManager != null) {
                Iterator<app.battery.ComplicationProvider> iterator = complicationManager.providersByType.values().iterator();
                while (iterator.hasNext()) {
                    iterator.next().getClass();
                }
                complicationManager.unregisterReceiver();
                complicationManager = null;
            }
            if (ambientRenderer != null) {
                ambientRenderer.release();
                ambientRenderer = null;
            }
            if (viewer != null) {
                viewer.release();
                viewer = null;

                Log.i("WatchfaceSurfaceView", "WatchfaceViewer destroy" + this.hashCode());
            }
        } catch (Exception e) {
            Log.e("WatchfaceSurfaceView", "unload = " + e);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Detaching from the window releases the viewer and complication sources, so a view
            // that is attached again needs a fresh load.
            destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        WatchFaceViewer viewer = this.viewer;
        if (viewer != null) {
            // Until the viewer is ready, nothing is drawn and the canvas is not cleared.
            if (viewer.ready) {
                float width = viewer.canvasSize.getWidth();
                float canvasWidth = canvas.getWidth();
                PointF offset = viewer.offset;
                // rescale and recenter the face whenever the canvas size changes
                if (width != canvasWidth || viewer.canvasSize.getHeight() != canvas.getHeight()) {
                    Log.i("Watch:Viewer",
                            String.format("[%d] project %.1f x %.1f, canvas %d x %d", viewer.hashCode(),
                            viewer.canvasSize.getWidth(), viewer.canvasSize.getHeight(),
                            canvas.getWidth(), canvas.getHeight()));
                    viewer.canvasSize = new SizeF(canvas.getWidth(), canvas.getHeight());
                    // One uniform scale that fits the layout inside the canvas. For a 360x360
                    // layout on a 720x1080 canvas, scaleX is 2 and scaleY is 3. The scale is 2,
                    // the scaled size is 720x720 and the offset becomes (0, 180).
                    float scaleX = viewer.canvasSize.getWidth() / viewer.layout.width;
                    float scaleY = viewer.canvasSize.getHeight() / viewer.layout.height;
                    float scale = Math.min(scaleX, scaleY);
                    DisplayScale displayScale = viewer.scale;
                    displayScale.scaleX = scale;
                    displayScale.scaleY = scale;
                    FaceLayout layout = viewer.layout;
                    viewer.scaledSize = new SizeF(layout.width * scale, layout.height * scale);
                    // Equal scales mean the scaled face fills the canvas exactly, so no centering
                    // offset is needed.
                    if (Float.compare(scaleX, scaleY) != 0) {
                        offset.set((viewer.canvasSize.getWidth() - viewer.scaledSize.getWidth()) * 0.5f,
                                (viewer.canvasSize.getHeight() - viewer.scaledSize.getHeight()) * 0.5f);
                    } else {
                        offset.set(0.0f, 0.0f);
                    }
                    Log.i("Watch:Viewer",
                            String.format("[%d] draw: update scale: %f/%f translate %f/%f",
                            viewer.hashCode(), displayScale.scaleX, displayScale.scaleY,
                            offset.x, offset.y));
                    // Every projected element receives the same scale, and then the same offset,
                    // before the scene root is traversed once with the new values.
                    for (ProjectedElement element : (ArrayList<ProjectedElement>) viewer.scene.elements) {
                        DisplayScale elementScale = element.scale;
                        elementScale.scaleX = displayScale.scaleX;
                        elementScale.scaleY = displayScale.scaleY;
                        element.node.setScale(displayScale.scaleX, displayScale.scaleY);
                    }
                    for (ProjectedElement element : (ArrayList<ProjectedElement>) viewer.scene.elements) {
                        element.node.offset.set(offset.x, offset.y);
                    }
                    viewer.scene.root.node.traverse(new CallbackDispatcher(17), new FilterPredicate(26));
                }
                Path path = new Path();
                // A circle face is clipped to a circle centred on the scaled face, with a radius
                // of half its smaller side. A rectangle gets rounded corners only when both corner
                // radii are non-zero. Any other shape is drawn unclipped.
                switch (viewer.layout.shape) {
                    case CIRCLE:
                        path.addCircle(viewer.scaledSize.getWidth() * 0.5f + offset.x,
                                viewer.scaledSize.getHeight() * 0.5f + offset.y,
                                Math.min(viewer.scaledSize.getWidth(), viewer.scaledSize.getHeight()) * 0.5f,
                                Path.Direction.CCW);
                        canvas.clipPath(path);
                        break;
                    case RECTANGLE:
                        if (Float.compare(viewer.layout.cornerRadiusX, 0.0f) != 0
                                && Float.compare(viewer.layout.cornerRadiusY, 0.0f) != 0) {
                            FaceLayout layout = viewer.layout;
                            path.addRoundRect(offset.x, offset.y, viewer.scaledSize.getWidth() + offset.x,
                                    viewer.scaledSize.getHeight() + offset.y, layout.cornerRadiusX,
                                    layout.cornerRadiusY, Path.Direction.CCW);
                        } else {
                            path.addRect(offset.x, offset.y, viewer.scaledSize.getWidth() + offset.x,
                                    viewer.scaledSize.getHeight() + offset.y, Path.Direction.CCW);
                        }
                        canvas.clipPath(path);
                        break;
                    default:
                        break;
                }
                ProjectedElement root = viewer.scene.root;
                SceneBackground background = root.background;
                // The background's ambient flag picks between its normal and its ambient color.
                // Nothing is painted when the chosen color is null.
                boolean useSecondary = background.ambient;
                Color color;
                if (!useSecondary && (color = (Color) background.color) != null) {
                    canvas.drawColor(color.toArgb());
                } else if (useSecondary) {
                    Color secondary = (Color) background.ambientColor;
                    if (secondary != null) {
                        canvas.drawColor(secondary.toArgb());
                    }
                }
                // The scene is drawn after the clip and the background, so it covers them.
                root.node.traverse(new InformationCallback(2, canvas), new DrawCallback(0));
                if (viewer.state.dimmed) {
                    // The dim is black at 15% alpha, laid over everything already drawn.
                    canvas.drawColor(Color.valueOf(0.0f, 0.0f, 0.0f, 0.15f).toArgb(), PorterDuff.Mode.SRC_OVER);
                }
            }
        } else {
            // Without a viewer, the canvas is cleared to fully transparent.
            canvas.drawColor(0);
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    }

    public void setAmbient(boolean ambient) {
        Log.i("WatchfaceSurfaceView", "setAmbient : " + ambient);
        try {
            this.ambient = ambient;
            // The field is always stored, but the viewer is only updated when it is ready and its
            // value differs. Its ticker and state change first, and then its host view is
            // invalidated to redraw.
            if (viewer != null && viewer.ready && viewer.ambient != ambient) {
                viewer.ambient = ambient;
                viewer.ticker.setAmbient(ambient);
                viewer.state.setAmbient(viewer.ambient);
                viewer.host.view.invalidate();
            }
            if (ambientRenderer != null) {
                // The ambient renderer is told on every call, even when the value did not change.
                ambientRenderer.onAmbientChanged(this.ambient);
            }
        } catch (Exception e) {
            Log.e("WatchfaceSurfaceView", "setAmbient  = " + e);
        }
    }

    public void setDummyEnabled(boolean dummyEnabled) {
        if (viewer != null) {
            // Does nothing before a viewer is set, and the value is not kept for a later viewer.
            viewer.setDummyEnabled(dummyEnabled);
        }
    }
}

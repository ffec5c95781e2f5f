/*
 * Packs several per-element callbacks into one Consumer. The kind field picks the action that
 * accept runs, and first, second and third hold the objects that action needs besides the element
 * passed in. Each branch casts the captured fields and the element to fixed types, so if kind and
 * the stored objects don't match, the first accept fails with ClassCastException.
 */
package aod.common;

import android.graphics.Rect;
import android.util.Size;

import app.device.ClockFaceUtils;
import component.Component2;
import container.ImageContainer;
import scene.SceneContext;
import target.ComponentTarget;

import com.samsung.android.app.welvavik.manager.RemoteViewsManager;
import com.samsung.android.app.welvavik.pages.WelvaVikPage;
import com.samsung.watchface.WatchFaceContext;
import com.samsung.watchface.controller.PartAnimatedImageFactory;
import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.data.configuration.Configuration;
import com.samsung.watchface.data.provider.ConfigurationProvider;
import com.samsung.watchface.parser.Tag;
import com.samsung.watchface.view.image.PartAnimatedImageNode;
import com.samsung.watchface.view.image.PartImageNode;
import com.samsung.watchface.view.image.imageproperty.ImageAnimationProperty;
import com.samsung.watchface.view.text.textproperty.TextElement;
import com.samsung.watchface.view.text.textrenderer.TextRenderer;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import watch.property.TextItem;

public final class ActionConsumer implements Consumer {
    /**
     * Values 0 to 8 select a named action; any other value falls to the text-line branch in the
     * default case.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionConsumer(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Builds the dump variant with kind 2: the PrintWriter goes into first and the FileDescriptor
     * into second, which is the order the casts in case 2 expect.
     */
    public ActionConsumer(FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        this.kind = 2;
        this.second = fileDescriptor;
        this.first = printWriter;
        this.third = strArr;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((PrintWriter) this.first).println("    " + ((DateFormat) this.second).format(new Date(((TimedMessage) obj).timeMillis)) + " " + ((String) this.third) + ": " + ((TimedMessage) obj).message);
                return;
            case 1:
                RemoteViewsManager.sendDashboardStateBroadcastToPkg((RemoteViewsManager) this.first, (List) this.second, (Boolean) this.third, (String) obj);
                return;
            case 2:
                ((WelvaVikPage) obj).dump((FileDescriptor) this.second, (PrintWriter) this.first, (String[]) this.third);
                return;
            case 3:
                ConfigurationProvider aodConfigurationProvider = (ConfigurationProvider) this.first;
                Configuration configuration = (Configuration) this.second;
                ArrayList arrayList = (ArrayList) this.third;
                DataValue dataValue = (DataValue) obj;
                // The option key is the configuration id, a dot and the value's position in the
                // captured list, so id 7 and index 2 give "7.2". A value missing from the list
                // gets index -1 and key "7.-1".
                aodConfigurationProvider.updateOption(String.valueOf(configuration.getId()) + "." + arrayList.indexOf(dataValue), dataValue);
                return;
            case 4:
                PartAnimatedImageFactory.applyImageAnimation((ImageAnimationProperty) this.first, (PartImageNode) this.second, (WatchFaceContext) this.third, (Tag) obj);
                return;
            case 5:
                PartAnimatedImageFactory.applyAnimatedImageAnimation((ImageAnimationProperty) this.first, (PartAnimatedImageNode) this.second, (WatchFaceContext) this.third, (Tag) obj);
                return;
            case 6:
                TextRenderer.addTextElement((TextRenderer) this.first, (List) this.second, (Rect) this.third, (TextElement) obj);
                return;
            case 7: {
                ImageContainer property = (ImageContainer) this.first;
                ComponentTarget target = (ComponentTarget) this.second;
                SceneContext sceneContext = (SceneContext) this.third;
                Component2 component = (Component2) obj;
                // Cases 7 and 8 reach the same call: 7 reads the size from the target when accept
                // runs, while 8 uses a Size captured up front in second.
                ClockFaceUtils.addAnimationLayer(target.getSize(), sceneContext, component, property);
                return;
            }
            case 8:
                ClockFaceUtils.addAnimationLayer((Size) this.second, (SceneContext) this.third, (Component2) obj, (ImageContainer) this.first);
                return;
            default: {
                // In the text-line branch first is not read; second is the list of items on the
                // line and third is the line's running bounds, updated in place.
                List list = (List) this.second;
                Rect rect = (Rect) this.third;
                TextItem textItem = (TextItem) obj;
                list.add(textItem);
                Rect bounds = textItem.bounds;
                Rect merged = new Rect(rect);
                if (bounds != null) {
                    // Widens the line by the item's right coordinate, not its width: line right 40
                    // and item right 25 give 65.
                    merged.right += bounds.right;
                    // A line with no height yet takes the item's vertical extent unchanged.
                    if (merged.height() < 1) {
                        merged.top = bounds.top;
                        merged.bottom = bounds.bottom;
                    } else if (bounds.height() > merged.height()) {
                        // grow the line evenly above and below to fit the taller item
                        int half = (bounds.height() - merged.height()) / 2;
                        // Integer division drops an odd pixel, which goes below. Heights 10 and 15
                        // give half 2, so the line grows 2 above and 3 below to 15 tall.
                        merged.top = merged.top - half;
                        // Bottom is set from the new top, so the line ends exactly as tall as the
                        // item; an item no taller than the line leaves the height alone.
                        merged.bottom = merged.top + bounds.height();
                    }
                }
                // Copies the result back into the caller's Rect so the next element sees the
                // updated bounds.
                rect.set(merged);
                return;
            }
        }
    }
}

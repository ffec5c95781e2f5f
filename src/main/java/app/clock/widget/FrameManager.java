/*
 * Builds a table of frame descriptors from resource arrays and serves it by category, frame type
 * and numeric id. The constructor fills frameInfosByCategory through buildFrameInfos.
 * buildFrameInfos reads one typed array per FrameType and numbers each entry from that type's
 * start id: 1000 for GRAPHICAL and 2000 for ALPHABET. getFrameInfoList puts a "no frame" entry
 * first and then adds the stored entries of the requested type. getFrameDrawable searches every
 * category's map for an id and loads that entry's drawable through the context.
 */
package app.clock.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import kotlin.collections.MapsKt;
import app.util.ClockLog;
import app.util.ResourceUtils;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.frame.FrameInfo;
import com.samsung.android.clockpack.plugins.clock.frame.FrameType;
import com.samsung.android.clockpack.plugins.clock.frame.IFrameManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.Pair;

public final class FrameManager implements IFrameManager {
    public final Context context;
    public final HashMap frameArrayIds;
    public final HashMap frameInfosByCategory;
    public final HashMap frameStartIds;

    public FrameManager(Context context) {
        ResourceUtils.checkParameterNotNull("context", context);
        this.context = context;
        // The start ids keep the two types' ids apart, graphical as 1000, 1001, … and alphabet as
        // 2000, 2001, …, as long as the graphical array holds fewer than 1000 entries.
        this.frameStartIds = MapsKt.hashMapOf(new Pair[]{new Pair(FrameType.GRAPHICAL, Integer.valueOf(1000)),
                new Pair(FrameType.ALPHABET, Integer.valueOf(2000))});
        this.frameArrayIds = MapsKt.hashMapOf(new Pair[]{new Pair(FrameType.GRAPHICAL,
                Integer.valueOf(R.array.graphical_frame_drawable_list)), new Pair(FrameType.ALPHABET,
                Integer.valueOf(R.array.alphabet_frame_drawable_list))});
        this.frameInfosByCategory = new HashMap();

        try {
            // Only SUB_LAUNCHER gets a map, so for any other category getFrameInfoList returns
            // just the "no frame" entry.
            for (Category category : Category.values()) {
                if (category == Category.SUB_LAUNCHER) {
                    this.frameInfosByCategory.put(category, this.buildFrameInfos(category));
                }
            }
        } catch (Error e) {
            // Errors while building the frame list are ignored; the map simply stays incomplete.
        }

    }

    @Override
    public final int getFrameVersion(Category category) {
        ResourceUtils.checkParameterNotNull("category", category);
        return 0;
    }

    @Override
    public final ArrayList getFrameInfoList(Category category, FrameType type) {
        ResourceUtils.checkParameterNotNull("category", category);
        ResourceUtils.checkParameterNotNull("type", type);
        ArrayList list = new ArrayList();
        // The first entry stands for "no frame".
        list.add(new FrameInfo(-1, category, type, FrameInfo.NO_DRAWABLE_FRAME_ID, null));
        HashMap map = (HashMap) this.frameInfosByCategory.get(category);
        if (map != null) {
            // HashMap iteration order is unspecified, so the entries after the first are not
            // guaranteed to come back in resource-array order.
            Iterator iterator = map.values().iterator();

            while (iterator.hasNext()) {
                FrameInfo info = (FrameInfo) iterator.next();
                if (info.getType() == type) {
                    list.add(info);
                }
            }
        }

        return list;
    }

    @Override
    public final Drawable getFrameDrawable(int id) {
        // The first category map that holds the id wins. When none holds it, the method returns
        // null, and that includes the -1 "no frame" id, which is never stored in the maps.
        Iterator iterator = this.frameInfosByCategory.values().iterator();

        FrameInfo info;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            HashMap frames = (HashMap) iterator.next();
            info = (FrameInfo) frames.get(id);
        } while (info == null);

        return this.context.getDrawable(info.getDrawableId());
    }

    /**
     * Keys are the start id plus the array index. For example, the third graphical entry (i = 2)
     * is stored under 1002 and carries that same id in its FrameInfo.
     */
    public final HashMap buildFrameInfos(Category category) {
        HashMap result = new HashMap();
        for (FrameType type : FrameType.values()) {
            Integer startId = (Integer) this.frameStartIds.get(type);
            Integer arrayId = (Integer) this.frameArrayIds.get(type);
            // Both lookup maps cover only GRAPHICAL and ALPHABET. Any other FrameType value is
            // logged and skipped.
            if (startId != null && arrayId != null) {
                TypedArray array = this.context.getResources().obtainTypedArray(arrayId.intValue());
                ResourceUtils.checkNotNullSuffix("context.resources.obtainTypedArray(arrayId)", array);

                int length = array.length();
                for (int i = 0; i < length; ++i) {
                    int id = array.getResourceId(i, 0);
                    // A slot that is not a resource reference reads as 0. It is logged but still
                    // stored, so its FrameInfo carries drawable id 0.
                    if (id == 0) {
                        ClockLog.logError("FrameManager", "Failed to get drawableId : " + i + ", " + category +
                                ", " + type);
                    }

                    result.put(startId.intValue() + i, new FrameInfo(startId.intValue() + i, category, type, id,
                            "frame_desc"));
                }

                // The TypedArray must be recycled once all its slots have been read.
                array.recycle();
            } else {
                ClockLog.logError("FrameManager", "Illegal access. Unknown Frame type : " + type);
            }
        }

        return result;
    }
}

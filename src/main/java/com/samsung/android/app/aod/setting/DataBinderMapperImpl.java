/*
 * Data binding mapper for this module. Two layout resource ids map to internal ids 1 and 2. For a
 * view inflated from one of them, the view's tag is checked and the matching binding class is
 * built. The mappers returned by collectDependencies serve the other layouts.
 */
package com.samsung.android.app.aod.setting;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import app.aod4.AodSwitchBinding;
import binding.ContentBindingImpl;

import com.samsung.android.app.clockpack.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.routine_action_aod_mode, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sticker_emoji_page, 2);
    }

    @Override
    public List collectDependencies() {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.samsung.android.app.aodservice.common.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(View view, int i) {
        // SparseIntArray.get returns 0 for a layout not in the table, so such layouts return null
        // here.
        int i2 = INTERNAL_LAYOUT_ID_LOOKUP.get(i);
        if (i2 <= 0) {
            return null;
        }
        // The tag must be the exact "layout/<name>_0" string. A missing tag throws
        // RuntimeException and a wrong tag throws IllegalArgumentException; neither returns null.
        Object tag = view.getTag();
        if (tag != null) {
            if (i2 == 1) {
                if ("layout/routine_action_aod_mode_0".equals(tag)) {
                    return new AodSwitchBinding(view);
                }
                throw new IllegalArgumentException("The tag for routine_action_aod_mode is invalid. Received: " + tag);
            } else if (i2 != 2) {
                return null;
            } else {
                if ("layout/sticker_emoji_page_0".equals(tag)) {
                    return new ContentBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for sticker_emoji_page is invalid. Received: " + tag);
            }
        } else {
            throw new RuntimeException("view must have a tag");
        }
    }
}

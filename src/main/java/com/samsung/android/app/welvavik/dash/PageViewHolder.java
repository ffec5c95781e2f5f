/*
 * Holds the FrameLayout created by PageAdapter.onCreateViewHolder as itemContainer, which receives
 * one page view per bind.
 */
package com.samsung.android.app.welvavik.dash;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class PageViewHolder extends RecyclerView.ViewHolder {
    public final ViewGroup itemContainer;

    public PageViewHolder(FrameLayout frameLayout) {
        super(frameLayout);
        this.itemContainer = frameLayout;
    }
}

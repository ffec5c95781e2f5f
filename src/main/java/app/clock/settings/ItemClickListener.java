/*
 * Single click handler whose integer type decides what target and extra are and what a click does.
 * Types 0 to 2 report a selection to one of three adapters and move its highlight, type 3 turns a
 * ViewPager page and logs an event, and any other type runs a music widget media action. The
 * target and extra are cast according to the type, so the constructor arguments must match the
 * type or the click throws ClassCastException.
 */
package app.clock.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetMediaData;

import java.util.function.Consumer;

import app.avatar.CustomClockAdapter;
import app.avatar.EditAction;
import app.musicwidget.BaseMusicWidget;
import app.util.ClockLog;
import app.util.LogLevel;
import androidx.activity.result.c_2;
import aod.common.CalviLixLogger;

public final class ItemClickListener implements View.OnClickListener {
    public final int type;

    public final Object target;
    public final int position;
    public final Object extra;

    public ItemClickListener(int position, int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.position = position;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                {
                    ClockStyleAdapter adapter = (ClockStyleAdapter)target;
                    ViewGroup layout = (ViewGroup)extra;

                    // If position 1, it is index 0
                    // If position 2, it is index 1
                    adapter.listener.onItemSelected(PreviewTab.CUSTOM_INDEX, position - 1);
                    layout.setSelected(true);
                    int old = adapter.selected;
                    // The previous position is sent with a "marking" payload. ClockStyleAdapter.onBindViewHolder
                    // treats any non-empty payload as a selection-only refresh.
                    adapter.notifyItemRangeChanged(old, 1, "marking");
                    // This is assigned after the notify call, but the payload rebind runs on a
                    // later layout pass. By then selected holds the new position, so the old row
                    // binds as unselected.
                    adapter.selected = position;
                }
                break;
            case 1:
                {
                    CustomSettingAdapter adapter = (CustomSettingAdapter)target;
                    ViewGroup layout = (ViewGroup)extra;
                    // This uses the same shift as type 0, so position 1 reports index 0.
                    adapter.listener.onItemSelected(PreviewTab.CUSTOM_INDEX, position - 1);
                    layout.setSelected(true);
                    int old = adapter.selectedPos;
                    adapter.notifyItemRangeChanged(old, 1, "marking");
                    adapter.selectedPos = position;
                }
                break;
            case 2:
                {
                    CustomClockAdapter adapter = (CustomClockAdapter)target;
                    ViewGroup layout = (ViewGroup)extra;
                    // Unlike types 0 and 1, the position is passed on without subtracting one.
                    adapter.listener.onItemClicked(position, EditAction.SELECT);
                    layout.setSelected(true);
                    int old = adapter.selectedPosition;
                    adapter.notifyItemRangeChanged(old, 1, "marking");
                    adapter.selectedPosition = position;
                }
                break;
            case 3:
                {
                    ViewPager viewPager = (ViewPager)target;
                    Context context = (Context)extra;
                    // The second argument makes the page change animate.
                    viewPager.setCurrentItem(position, true);

                    if (position == 0) {
                        CalviLixLogger.logEvent(context, "102", "1006");
                    } else {
                        CalviLixLogger.logEventDetail(
                            context,
                            "102",
                            "1007",
                            String.format("%c", Integer.valueOf(position - 1 + 65)));
                    }
                }
                break;
            default:
                BaseMusicWidget self = (BaseMusicWidget)target;
                PluginFaceWidgetMediaData.PluginWelvaVikMediaAction action = (PluginFaceWidgetMediaData.PluginWelvaVikMediaAction)extra;

                String log = "Clicked : " + position;
                ClockLog.i(self.tag, log, LogLevel.IMPORTANT);

                // With no action, only a log line is written and the consumer is skipped.
                if (action.getAction() == null) {
                    ClockLog.logInfo(self.tag, "action.getAction() is null");
                } else {
                    action.getAction().run();
                    // The consumer is optional and receives the clicked position only after the
                    // action has run.
                    Consumer consumer = self.saConsumer;
                    if (consumer != null) {
                        consumer.accept(position);
                    }
                }
        }
    }
}

/*
 * JSON animation controller that picks one animation from a flat list laid out as characters times
 * three states. refreshState works out the state from battery level and unread notifications. The
 * character comes from a random draw in refreshAnimation, or from a preview value received in
 * extra data, and getJsonResName combines the two into a resource name. A BatteryListener is
 * registered with batteryMonitor in onCreate and removed in onDestroy. Subclasses supply the
 * default character and the bundle key.
 */
package app.watchface.anim;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;

import com.samsung.android.clockpack.plugins.Category;

import app.common.util.CommonUtils;
import app.component.ComponentHolder;
import app.util.ClockLog;
import app.util.LogLevel;
import util.StringUtils;
import battery.ui.BatteryMonitor;
import battery.ui.BatteryStatus;
import battery.ui.BatteryListener;
import cover.faceview.ViewBinder;

public abstract class WatchfaceStateAnimationController extends JsonAnimationController {

    /**
     * May be null, and then refreshState never reports low battery.
     */
    public BatteryStatus batteryStatus;
    public int character;
    public int characterCount;
    public boolean hasUnreadNoti;
    public final BatteryListener refreshTask = new BatteryListener(5, this);
    /**
     * -1 means no preview. setExtraData also yields -1 when the key is missing from the bundle.
     */
    public int previewCharacter = -1;
    public WatchfaceState state = WatchfaceState.NORMAL;
    public BatteryMonitor batteryMonitor;

    public WatchfaceStateAnimationController(boolean suspended) {
        super(suspended);
        ComponentHolder.instance.invokeIfBuilt(new ViewBinder(20, this));
        ClockLog.log("WatchfaceStateAnimationController", "WatchfaceStateAnimationController: ", LogLevel.IMPORTANT);
    }

    @Override
    public final void onCreate() {
        // batteryMonitor must be assigned before onCreate; onDestroy removes this same listener.
        this.batteryMonitor.addListener(this.refreshTask);
    }

    /**
     * Returns the same value as resolveCharacterIndex, adding a log line when a preview character
     * is set.
     */
    public final int getCharacterIndex() {
        if (this.previewCharacter >= 0) {
            ClockLog.log("WatchfaceStateAnimationController", "getCharacterIndex: PreviewCharacter= " + this.previewCharacter, LogLevel.IMPORTANT);
        }

        return this.resolveCharacterIndex();
    }

    /**
     * A preview in range wins; an out-of-range preview falls back to the random character, not to
     * the default. Example: with characterCount 4, preview 2 gives 2 and preview 7 gives
     * character. With animation disallowed and preview -1, the default is returned.
     */
    public final int resolveCharacterIndex() {
        if (!this.animationAllowed && this.previewCharacter < 0) {
            return this.getDefaultCharacter();
        }   else {
            return this.previewCharacter >= 0 && this.previewCharacter < this.characterCount ? this.previewCharacter : this.character;
        }
    }

    public abstract int getDefaultCharacter();

    public abstract String getExtraDataKey();

    /**
     * Priority order: disallowed animation forces NORMAL, then low battery, then unread
     * notifications. Only an actual change reloads the resource and, unless suspended, replays it.
     * The replay argument is true exactly when animation is disallowed.
     */
    public final void refreshState() {
        boolean changed = false;
        WatchfaceState newState;
        if (!this.animationAllowed) {
            ClockLog.log("WatchfaceStateAnimationController", "getState: PreviewState", LogLevel.IMPORTANT);
            newState = WatchfaceState.NORMAL;
        }   else if (this.batteryStatus != null && this.batteryStatus.level < 15 ? true : false) {
            // A battery level below 15 counts as low battery.
            newState = WatchfaceState.LOW_BATTERY;
        }   else if (this.hasUnreadNoti) {
            newState = WatchfaceState.UNREAD_NOTI;
        }   else {
            newState = WatchfaceState.NORMAL;
        }

        ClockLog.log("WatchfaceStateAnimationController", "refreshState: [" + this.state + "] > [" + newState + "]", LogLevel.IMPORTANT);
        if (state != newState) {
            state = newState;
            changed = true;
        }

        if (changed) {
            this.setAnimationResource(this.getJsonResName());
            if (!this.suspended) {
                boolean previewState = false;
                if (!this.animationAllowed) {
                    previewState = true;
                }

                this.playAnimation(previewState);
            }
        }
    }

    @Override
    public final Bundle getExtraData(Bundle extData) {
        if (extData == null) {
            return null;
        }

        // Reports the resolved value, so an out-of-range preview goes back out as the random
        // character.
        int character = this.resolveCharacterIndex();
        extData.putInt(this.getExtraDataKey(), character);
        ClockLog.log("WatchfaceStateAnimationController", "getExtraData: Character = " + character, LogLevel.IMPORTANT);
        return extData;
    }

    @Override
    public void setExtraData(Bundle extData) {
        if (extData == null) {
            return;
        }

        // refreshAnimation draws a new random character even when a preview arrives, but
        // resolveCharacterIndex still prefers the preview while it is in range.
        this.previewCharacter = extData.getInt(this.getExtraDataKey(), -1);
        ClockLog.log("WatchfaceStateAnimationController", "setExtraData: Character = " + this.previewCharacter, LogLevel.IMPORTANT);
        this.refreshAnimation();
        this.updateView();
    }

    @Override
    public final String getJsonResName() {
        // Example: character 2 in state LOW_BATTERY (ordinal 2) selects animationNames[2 * 3 + 2],
        // that is animationNames[8].
        int character = this.getCharacterIndex();
        int stateIndex;
        if (!this.animationAllowed) {
            ClockLog.log("WatchfaceStateAnimationController", "getStateIndex: PreviewState", LogLevel.IMPORTANT);
            // NORMAL is used while animation is disallowed, whatever the stored state holds.
            stateIndex = WatchfaceState.NORMAL.ordinal();
        }   else {
            ClockLog.log("WatchfaceStateAnimationController", "getStateIndex: State " + this.state, LogLevel.IMPORTANT);
            stateIndex = this.state.ordinal();
        }

        ClockLog.log("WatchfaceStateAnimationController", CommonUtils.concatIntStringInt("getJsonResName: character = ", character, ", state = ", stateIndex), LogLevel.IMPORTANT);
        // Each character has one animation per state.
        return this.animationNames[character * 3 + stateIndex];
    }

    @Override
    public void initResources(Context context, Category category, int clockType, TypedArray typeArray) {
        super.initResources(context, category, clockType, typeArray);
        ClockLog.log("WatchfaceStateAnimationController", "initResources:", LogLevel.IMPORTANT);
        // Integer division, so names past the last full group of three are never selected; for
        // example, 10 names give 3 characters.
        this.characterCount = this.animationCount / 3;
    }

    @Override
    public final void refreshAnimation() {
        // getNewIndex leaves out the current character, so each refresh moves to a different one;
        // characterCount must be positive.
        this.character = this.getNewIndex(this.characterCount, this.character);
        ClockLog.log("WatchfaceStateAnimationController", "refreshCharacter: " + this.character, LogLevel.IMPORTANT);
        super.refreshAnimation();
    }

    @Override
    public final void onImageOnlyMode(boolean hasUnreadNoti) {
        ClockLog.log("WatchfaceStateAnimationController", StringUtils.concat("setHasUnreadNoti: ", hasUnreadNoti), LogLevel.IMPORTANT);
        // The flag received here is stored as the unread-notification flag, and refreshState may
        // then switch into or out of UNREAD_NOTI.
        this.hasUnreadNoti = hasUnreadNoti;
        this.refreshState();
    }

    @Override
    public final void onDestroy() {
        // Needs the same batteryMonitor that onCreate registered with, since this removes the
        // listener added there.
        this.batteryMonitor.removeListener(this.refreshTask);
        this.batteryMonitor.stop();
    }
}

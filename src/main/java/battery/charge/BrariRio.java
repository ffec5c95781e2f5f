/*
 * Snapshot of battery and charging state used to drive the charging display. clone gives an
 * independent copy. equals compares mode, charging flag, level and protect type, and treats the
 * fully-charged and protect-mode flags as one combined value.
 */
package battery.charge;

import app.common.util.CommonUtils;

public final class BrariRio implements Cloneable {
    /**
     * -1 means that no level has been set yet.
     */
    public int batteryLevel = -1;
    public boolean batteryProtectMode = false;
    public boolean charging = false;
    public boolean fullyCharged = false;
    public int protectModeType = 0;
    public ChargingDisplayMode state = ChargingDisplayMode.NONE;

    @Override
    public final BrariRio clone() {
        try {
            // A shallow copy is enough, because every field is a primitive or an enum.
            return (BrariRio) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached while the class implements Cloneable.
            throw new AssertionError();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        if (obj != null) {
            Class objClass = obj.getClass();
            Class ownClass = BrariRio.class;
            if (ownClass == objClass) {
                BrariRio other = (BrariRio) obj;
                // Only the exact same class matches; batteryProtectMode is not compared directly
                // and counts only through isFullyChargedOrProtected on both objects.
                if (this.state == other.state && this.charging == other.charging && this.isFullyChargedOrProtected() == other.isFullyChargedOrProtected() && this.batteryLevel == other.batteryLevel && this.protectModeType == other.protectModeType) {
                    result = true;
                }
            }
        }

        return result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("AOD BrariRio [mState=");
        ChargingDisplayMode currentState = this.state;
        StringBuilder head = builder.append(currentState).append(", mIsCharging=").append(this.charging).append(", mIsFullyCharged=");
        builder = head.append(this.fullyCharged).append(", mIsBatteryProtectMode=").append(this.batteryProtectMode).append(", mBetteryLevel=").append(this.batteryLevel).append(", mBetteryProtectModeType");
        return CommonUtils.appendToBuilder(builder, this.protectModeType, "]");
    }

    public final boolean isFullyChargedOrProtected() {
        boolean result;
        // True when either flag is set. For example, fullyCharged=false with
        // batteryProtectMode=true gives true, so equals treats it the same as fullyCharged=true
        // with protect mode off.
        if (!this.fullyCharged && !this.batteryProtectMode) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }
}

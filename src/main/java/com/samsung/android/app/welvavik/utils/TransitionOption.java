/*
 * Mutable bundle of settings for a view transition: animators, timing, interpolator, clip edges,
 * hide/show flags, a type bit set, and a mask position and size given as gravity-style bit sets.
 * normalize reduces conflicting gravity bits to one choice per axis. gravityName and toString
 * render the bit sets as short text for logs. Duration and delay start at -1, and every flag set
 * starts at 0.
 */
package com.samsung.android.app.welvavik.utils;

import android.animation.Animator;
import android.animation.TimeInterpolator;

import util.StringUtils;

import java.util.HashSet;

public final class TransitionOption {
    public Animator sourceAnimator = null;
    public Animator targetAnimator = null;
    public int duration = -1;
    public int delay = -1;
    public int clip = 0;
    public int hideShow = 0;
    public int type = 0;
    public int maskPosition = 0;
    public int maskSize = 0;
    public boolean enabled = true;
    public TimeInterpolator interpolator = null;
    /**
     * Created empty and, being final, never replaced.
     */
    public final HashSet listeners = new HashSet();

    public TransitionOption() {
    }

    /**
     * Copies timing, type, mask, clip, interpolator and animators from the given option, while
     * hideShow, enabled and listeners keep their defaults. A null argument gives the same result
     * as the no-argument constructor.
     */
    public TransitionOption(TransitionOption transitionOption) {
        if (transitionOption != null) {
            this.duration = transitionOption.duration;
            this.delay = transitionOption.delay;
            this.type = transitionOption.type;
            this.maskPosition = transitionOption.maskPosition;
            this.maskSize = transitionOption.maskSize;
            this.clip = transitionOption.clip;
            this.interpolator = transitionOption.interpolator;
            this.sourceAnimator = transitionOption.sourceAnimator;
            this.targetAnimator = transitionOption.targetAnimator;
        }
    }

    /**
     * Gravity bits are 1 LEFT, 2 RIGHT, 4 CENTER_HORIZONTAL, 8 TOP, 16 BOTTOM and 32
     * CENTER_VERTICAL. Both centre bits together (36) print as CENTER. Otherwise one horizontal
     * name is picked, LEFT before RIGHT before CENTER_HORIZONTAL, then "|" and one vertical name
     * are added. For example, 17 gives "LEFT|BOTTOM", 8 gives "TOP", 1 gives "LEFT|" and 0 gives
     * "UNKNOWN".
     */
    public static final String gravityName(int gravity) {
        if ((gravity & 36) == 36) {
            return "CENTER";
        }
        String str = "";
        if ((gravity & 1) != 0) {
            str = "LEFT";
        } else if ((gravity & 2) != 0) {
            str = "RIGHT";
        } else if ((gravity & 4) != 0) {
            str = "CENTER_HORIZONTAL";
        }
        if (!str.isEmpty()) {
            str = str.concat("|");
        }
        if ((gravity & 8) != 0) {
            str = StringUtils.newBuilder(str).append("TOP").toString();
        } else if ((gravity & 16) != 0) {
            str = StringUtils.newBuilder(str).append("BOTTOM").toString();
        } else if ((gravity & 32) != 0) {
            str = StringUtils.newBuilder(str).append("CENTER_VERTICAL").toString();
        }
        return str.isEmpty() ? "UNKNOWN" : str;
    }

    /**
     * Applies the same steps to maskPosition and then maskSize. Both centre bits set the value to
     * exactly 36, a horizontal centre clears LEFT and RIGHT, and a vertical centre clears TOP and
     * BOTTOM. LEFT with RIGHT keeps LEFT, and TOP with BOTTOM keeps TOP. For example, 27
     * (LEFT|RIGHT|TOP|BOTTOM) becomes 9 (LEFT|TOP).
     */
    public static void normalize(TransitionOption transitionOption) {
        if ((transitionOption.maskPosition & 36) == 36) {
            // The value is replaced rather than masked, which drops every other bit, so 45 also
            // becomes 36.
            transitionOption.maskPosition = 36;
        }
        int position1 = transitionOption.maskPosition;
        if ((position1 & 4) != 0) {
            // -4 is ~3, so this clears LEFT and RIGHT and keeps the vertical bits: 13
            // (LEFT|CENTER_HORIZONTAL|TOP) becomes 12.
            transitionOption.maskPosition = position1 & (-4);
        }
        int position2 = transitionOption.maskPosition;
        if ((position2 & 32) != 0) {
            // -25 is ~24, so this clears TOP and BOTTOM: 40 becomes 32.
            transitionOption.maskPosition = position2 & (-25);
        }
        int position3 = transitionOption.maskPosition;
        if ((position3 & 1) != 0 && (position3 & 2) != 0) {
            transitionOption.maskPosition = position3 & (-3);
        }
        int position4 = transitionOption.maskPosition;
        if ((position4 & 8) != 0 && (position4 & 16) != 0) {
            transitionOption.maskPosition = position4 & (-17);
        }
        // In maskSize both centre bits together collapse the value to 36. For example, 5
        // (LEFT|CENTER_HORIZONTAL) becomes 4 (CENTER_HORIZONTAL).
        if ((transitionOption.maskSize & 36) == 36) {
            transitionOption.maskSize = 36;
        }
        int size1 = transitionOption.maskSize;
        if ((size1 & 4) != 0) {
            transitionOption.maskSize = size1 & (-4);
        }
        int size2 = transitionOption.maskSize;
        if ((size2 & 32) != 0) {
            transitionOption.maskSize = size2 & (-25);
        }
        int size3 = transitionOption.maskSize;
        if ((size3 & 1) != 0 && (size3 & 2) != 0) {
            transitionOption.maskSize = size3 & (-3);
        }
        int size4 = transitionOption.maskSize;
        // The last step returns early unless TOP and BOTTOM are both set. With both set, -17
        // clears BOTTOM.
        if ((size4 & 8) == 0 || (size4 & 16) == 0) {
            return;
        }
        transitionOption.maskSize = size4 & (-17);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TransitionOption");
        sb.append(" (ty=");
        // Type bits print as M (1), S (2) and F (4), so 3 gives "MS".
        int typeFlags = this.type;
        String str = "";
        if ((typeFlags & 1) != 0) {
            str = "M";
        }
        if ((typeFlags & 2) != 0) {
            str = str.concat("S");
        }
        if ((typeFlags & 4) != 0) {
            str = StringUtils.concat(str, "F");
        }
        sb.append(str);
        sb.append(",mp=");
        sb.append(gravityName(this.maskPosition));
        sb.append(",sp=");
        sb.append(gravityName(this.maskSize));
        sb.append(",cl=");
        int clipFlags = this.clip;
        String str2 = "";
        // A clip of exactly 15 prints ALL. Otherwise letters follow in L, T, R, B order, with bit
        // 4 as T and bit 2 as R, so 5 gives "LT".
        if (clipFlags == 15) {
            str2 = "ALL";
        } else {
            if ((clipFlags & 1) != 0) {
                str2 = "L";
            }
            if ((clipFlags & 4) != 0) {
                str2 = str2.concat("T");
            }
            if ((clipFlags & 2) != 0) {
                str2 = StringUtils.concat(str2, "R");
            }
            if ((clipFlags & 8) != 0) {
                str2 = StringUtils.concat(str2, "B");
            }
        }
        sb.append(str2);
        sb.append(",hs=");
        int hideShowFlags = this.hideShow;
        String str3 = "";
        // Hide/show names are joined with no separator, so 3 prints "SOURCE_XTARGET_X".
        if ((hideShowFlags & 1) != 0) {
            str3 = "SOURCE_X";
        }
        if ((hideShowFlags & 2) != 0) {
            str3 = str3.concat("TARGET_X");
        }
        if ((hideShowFlags & 4) != 0) {
            str3 = StringUtils.concat(str3, "SOURCE_Y");
        }
        if ((hideShowFlags & 8) != 0) {
            str3 = StringUtils.concat(str3, "TARGET_Y");
        }
        sb.append(str3);
        sb.append(",cb=");
        sb.append(this.enabled);
        sb.append(",du=");
        sb.append(this.duration);
        sb.append(",de=");
        sb.append(this.delay);
        sb.append(",this=");
        // Ends with Object's identity string, which tells apart options whose fields are equal.
        sb.append(super.toString());
        return sb.toString();
    }
}

/*
 * Holds one clock component's drawables, pixel sizes, shadow offsets, glow flag and rotation. They
 * are read from a TypedArray at the indices its ClockComponentType gives, where -1 marks an
 * attribute the type lacks. A scale factor turns width and height into scaled sizes, which set the
 * bounds of all three drawables and the size of a cached glow bitmap. setScale only stores the
 * factor, so updateBounds and a refreshing getDisplayDrawable call must follow, as
 * BaseClockDecor.applyScale does. Param and style objects are created on first access with their
 * defaults.
 */
package com.samsung.android.uniform.widget.analogclock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Size;

import com.bumptech.glide.f_2;

import app.messages.WelvaVikWindowState;
import app.util.ClockLog;
import app.util.Scalable;


public final class ClockComponentInfo implements Scalable
{
    public Drawable dozeDrawable;
    public Drawable drawable;
    public WelvaVikWindowState frameParams;
    public BitmapDrawable glowBitmap;
    public boolean glowEnabled;
    public GlowParams glowParams;
    public WelvaVikWindowState handParams;
    public int height;
    public Drawable invertDrawable;
    public WelvaVikWindowState pinParams;
    public float rotation;
    public float scale;
    public BitmapDrawable shadowBitmap;
    public GradientStyle shadowInfo;
    public int shadowX;
    public int shadowY;
    public GradientStyle style;
    public final ClockComponentType type;
    public boolean visible;
    public int width;
    
    /**
     * A component whose drawable is missing, or whose width or height is absent, ends up
     * invisible: absent attributes leave 0 or the -1 fallback, and updateBounds hides any
     * non-positive size.
     */
    public ClockComponentInfo(final ClockComponentType type, final TypedArray typedArray) {
        this.visible = true;
        this.glowEnabled = false;
        this.scale = 1.0f;
        this.type = type;
        if (-1 != type.mDrawableIndex) {
            this.drawable = typedArray.getDrawable(type.mDrawableIndex);
        }
        if (-1 != type.mInvertDrawableIndex) {
            this.invertDrawable = typedArray.getDrawable(type.mInvertDrawableIndex);
        }
        if (-1 != type.mDozeDrawableIndex) {
            this.dozeDrawable = typedArray.getDrawable(type.mDozeDrawableIndex);
        }
        if (-1 != type.mWidthIndex) {
            this.width = typedArray.getDimensionPixelOffset(type.mWidthIndex, -1);
        }
        if (-1 != type.mHeightIndex) {
            this.height = typedArray.getDimensionPixelOffset(type.mHeightIndex, -1);
        }
        if (-1 != type.mShadowXIndex) {
            this.shadowX = typedArray.getDimensionPixelOffset(type.mShadowXIndex, -1);
        }
        if (-1 != type.mShadowYIndex) {
            this.shadowY = typedArray.getDimensionPixelOffset(type.mShadowYIndex, -1);
        }
        if (-1 != type.mGlowEnabledIndex) {
            this.glowEnabled = typedArray.getBoolean(type.mGlowEnabledIndex, false);
        }
        this.updateBounds();
        ClockLog.logInfo("AnalogClockComponentInfo", "AnalogClockComponentInfo: " + type.name());
    }
    
    /**
     * Created on first access with GradientStyle defaults, so callers never get null.
     */
    public final GradientStyle getShadowInfo() {
        if (this.shadowInfo == null) {
            this.shadowInfo = new GradientStyle();
        }
        return this.shadowInfo;
    }
    
    public final GradientStyle getStyle() {
        if (this.style == null) {
            this.style = new GradientStyle();
        }
        return this.style;
    }
    
    /**
     * With glow enabled, returns a glow bitmap of the drawable built at the scaled size with a
     * normal blur; it is cached until it is missing or b asks for a rebuild. Otherwise returns the
     * raw drawable, which may be null.
     */
    public final Drawable getDisplayDrawable(final Context context, final boolean b) {
        if (this.glowEnabled) {
            // Rebuild the glow bitmap when it is missing or a refresh is requested
            if (this.glowBitmap == null || b) {
                this.glowBitmap = f_2.getGlowDrawable(context, this.drawable, this.getScaledWidth(), this.getScaledHeight(), BlurMaskFilter.Blur.NORMAL, false);
            }
            return this.glowBitmap;
        }
        return this.drawable;
    }
    
    public final Size getDisplaySize(final Context context) {
        // Calling getDisplayDrawable may build the glow bitmap as a side effect. When a glow
        // bitmap exists, its own intrinsic size is reported instead of the scaled size, and a null
        // drawable gives 0 by 0.
        if (this.getDisplayDrawable(context, false) != null) {
            if (this.glowBitmap != null) {
                return new Size(this.glowBitmap.getIntrinsicWidth(), this.glowBitmap.getIntrinsicHeight());
            }
            return new Size(this.getScaledWidth(), this.getScaledHeight());
        }
        else {
            return new Size(0, 0);
        }
    }
    
    public final int getScaledHeight() {
        // Rounded to nearest: height 101 at scale 0.5 gives 50.5, which rounds to 51.
        return Math.round(this.height * this.scale);
    }
    
    public final WelvaVikWindowState getFrameParams() {
        if (this.frameParams == null) {
            this.frameParams = new WelvaVikWindowState();
        }
        return this.frameParams;
    }
    
    public final WelvaVikWindowState getHandParams() {
        if (this.handParams == null) {
            this.handParams = new WelvaVikWindowState();
        }
        return this.handParams;
    }
    
    @Override
    public final float getScale() {
        return this.scale;
    }
    
    public final GlowParams getGlowParams() {
        if (this.glowParams == null) {
            this.glowParams = new GlowParams();
        }
        return this.glowParams;
    }
    
    public final WelvaVikWindowState getPinParams() {
        if (this.pinParams == null) {
            this.pinParams = new WelvaVikWindowState();
        }
        return this.pinParams;
    }
    
    public final int getScaledWidth() {
        return Math.round(this.width * this.scale);
    }
    
    /**
     * All three drawables share bounds at the origin, so drawing code positions them afterwards,
     * for example with centerDrawable.
     */
    public final void updateBounds() {
        final int scaledWidth = this.getScaledWidth();
        final int scaledHeight = this.getScaledHeight();
        if (this.drawable != null && scaledWidth > 0 && scaledHeight > 0) {
            if (this.drawable != null) {
                this.drawable.setBounds(0, 0, scaledWidth, scaledHeight);
            }
            if (this.invertDrawable != null) {
                this.invertDrawable.setBounds(0, 0, scaledWidth, scaledHeight);
            }
            if (this.dozeDrawable != null) {
                this.dozeDrawable.setBounds(0, 0, scaledWidth, scaledHeight);
            }
            return;
        }
        // This only ever hides the component; a later valid size does not make it visible again
        // here.
        this.visible = false;
    }
    
    @Override
    public final void setScale(final float scale) {
        this.scale = scale;
    }
    
    @Override
    public final String toString() {
        // Bitmaps and drawables are reported only as present or absent, not by content.
        final StringBuilder append = new StringBuilder("AnalogClockComponentInfo{mType=").append(this.type).append(", mWidth=").append(this.width).append(", mHeight=").append(this.height).append(", mShadowX=").append(this.shadowX).append(", mShadowY=").append(this.shadowY).append(", mRotation=").append(this.rotation).append(", mIsGlowEnabled=").append(this.glowEnabled).append(", mShadowDrawable=");
        boolean b = false;
        final StringBuilder append2 = append.append(this.shadowBitmap != null).append(", mGlowedDrawable=").append(this.glowBitmap != null).append(", mDrawable=").append(this.drawable != null).append(", mInvertDrawable=").append(this.invertDrawable != null).append(", mDozeDrawable=");
        if (this.dozeDrawable != null) {
            b = true;
        }
        return append2.append(b).append('}').toString();
    }
}

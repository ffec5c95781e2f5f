package com.samsung.android.clockpack.plugins.clock;

import java.util.Arrays;

/**
 * One palette entry: a solid colour, or a gradient of colours at positions. description and
 * colorCode are string resource ids, 0 when absent.
 */
public class PaletteItem implements Cloneable {

    public enum TYPE {
        SOLID,
        GRADIENT
    }

    private final TYPE mType;
    private final int[] mColors;
    private final float[] mPositions;
    private final int mDescription;
    private final int mColorCode;
    private String mCmfColorCodes;

    public PaletteItem(int color) {
        this(color, 0, 0);
    }

    public PaletteItem(int color, int description) {
        this(color, description, 0);
    }

    public PaletteItem(int color, int description, int colorCode) {
        this(TYPE.SOLID, new int[]{color}, new float[]{0.0f}, description, colorCode);
    }

    public PaletteItem(int[] colors, float[] positions) {
        this(colors, positions, 0, 0);
    }

    public PaletteItem(int[] colors, float[] positions, int description) {
        this(colors, positions, description, 0);
    }

    public PaletteItem(int[] colors, float[] positions, int description, int colorCode) {
        this(TYPE.GRADIENT, colors.clone(), positions.clone(), description, colorCode);
    }

    private PaletteItem(TYPE type, int[] colors, float[] positions, int description, int colorCode) {
        this.mType = type;
        this.mColors = colors;
        this.mPositions = positions;
        this.mDescription = description;
        this.mColorCode = colorCode;
    }

    public TYPE getType() {
        return mType;
    }

    public boolean isSolidColor() {
        return mType == TYPE.SOLID;
    }

    /**
     * The first colour; for a solid item its only colour.
     */
    public int getColor() {
        return mColors[0];
    }

    public int getLastColor() {
        return mColors[mColors.length - 1];
    }

    public int[] getColors() {
        return mColors;
    }

    public float[] getPositions() {
        return mPositions;
    }

    public int getDescription() {
        return mDescription;
    }

    public int getColorCode() {
        return mColorCode;
    }

    public String getCmfColorCodes() {
        return mCmfColorCodes;
    }

    public void setCmfColorCodes(String cmfColorCodes) {
        this.mCmfColorCodes = cmfColorCodes;
    }

    @Override
    public PaletteItem clone() {
        PaletteItem copy = new PaletteItem(mType, mColors.clone(), mPositions.clone(), mDescription, mColorCode);
        copy.mCmfColorCodes = mCmfColorCodes;
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PaletteItem)) {
            return false;
        }
        PaletteItem other = (PaletteItem) o;
        return mType == other.mType && Arrays.equals(mColors, other.mColors) && Arrays.equals(mPositions, other.mPositions);
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(mColors) + Arrays.hashCode(mPositions);
    }
}

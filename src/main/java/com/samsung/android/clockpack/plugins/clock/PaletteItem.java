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
        // Two stops of one colour, so that a solid item makes a valid (flat) LinearGradient too.
        this(TYPE.SOLID, new int[]{color, color}, new float[]{0.0f, 1.0f}, description, colorCode);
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

    /**
     * The colours as exactly count entries: missing ones repeat the last colour, extra ones are
     * dropped. A solid item gives count copies of its colour.
     */
    public int[] getColors(int count) {
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            colors[i] = mColors[Math.min(i, mColors.length - 1)];
        }
        return colors;
    }

    /**
     * The positions as exactly count entries; when the item has another number of stops, they
     * are spread evenly from 0 to 1.
     */
    public float[] getPositions(int count) {
        if (mPositions.length == count) {
            return mPositions.clone();
        }
        float[] positions = new float[count];
        for (int i = 0; i < count; i++) {
            positions[i] = count > 1 ? (float) i / (count - 1) : 0.0f;
        }
        return positions;
    }

    /**
     * The number of colour stops: 2 for a solid item.
     */
    public int length() {
        return mColors.length;
    }

    /**
     * Replaces every colour of the item by color.
     */
    public void setColor(int color) {
        Arrays.fill(mColors, color);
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

package watch.scene;

/** One glyph (a word or a character) of a bitmap font: its image resource and size. */
public final class BitmapGlyph {
    public final String name;
    public final String resourceName;
    public final int width;
    public final int height;

    public BitmapGlyph(String name, String resourceName, int width, int height) {
        this.name = name;
        this.resourceName = resourceName;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return name + "=" + resourceName + " " + width + "x" + height;
    }
}

package typeface;

import java.util.ArrayList;

/** One typeface of a font package: its shown name, its font files, and where it was read from. */
public final class TypefaceData {
    public String name;
    public final ArrayList<String> fonts = new ArrayList<>();
    public String fileName;
    public String packageName;
}

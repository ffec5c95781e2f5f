// Stand-in for the watch-face engine library this app bundles (absent here): tests on document elements by name.
// The second set of names (matchesTag...) are the same tests under the names other callers use.
package com.samsung.watchface.parser;

public final class TagUtil {
    /** Visits document elements. */
    public interface TagVisitor {
        boolean visit(Tag tag);
    }

    private TagUtil() {
    }

    public static boolean isConfigurationTag(Tag tag) {
        return "Configuration".equals(tag.getName()) || "ListConfiguration".equals(tag.getName());
    }

    public static boolean isComplicationTag(Tag tag) {
        return "Complication".equals(tag.getName());
    }

    public static boolean isChildrenTag(Tag tag) {
        return !tag.getChildren().isEmpty();
    }

    public static boolean isColorTag(Tag tag) {
        return "Color".equals(tag.getName()) || tag.getAttribute("color").exists();
    }

    public static boolean matchesTag(Tag tag) {
        return isConfigurationTag(tag);
    }

    public static boolean acceptsTag(Tag tag) {
        return isComplicationTag(tag);
    }

    public static boolean keepsTag(Tag tag) {
        return isChildrenTag(tag);
    }

    public static boolean selectsTag(Tag tag) {
        return isColorTag(tag);
    }

    /** Whether a Transform child's value is an expression ("[...]"). */
    public static boolean hasTransformWithExpression(Tag tag) {
        for (Tag child : tag.getChildren()) {
            if ("Transform".equals(child.getName()) && child.getAttribute("value").stringValue().contains("[")) {
                return true;
            }
        }
        return false;
    }

    /** Whether the element is turned by a non-zero angle attribute. */
    public static boolean hasNonZeroAngleParent(Tag tag) {
        return tag.getAttribute("angle").floatValue(0.0F) != 0.0F;
    }

    public static boolean hasRenderModeMask(Tag tag) {
        return "MASK".equals(tag.getAttribute("renderMode").stringValue());
    }
}

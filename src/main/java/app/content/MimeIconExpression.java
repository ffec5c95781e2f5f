/*
 * Immutable value naming the FileCategory used for a MIME icon. The constructor passes the
 * category through checkParameterNotNullArg, and equality and hashing depend on that category
 * alone, with a null category hashing to 0.
 */
package app.content;

import app.util.ResourceUtils;

public final class MimeIconExpression extends ExpressionValue {

    public final FileCategory type;

    public MimeIconExpression(FileCategory fileCategory) {
        ResourceUtils.checkParameterNotNullArg("mimeType", fileCategory);
        this.type = fileCategory;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof MimeIconExpression) && ResourceUtils.areEqual(this.type, ((MimeIconExpression) obj).type);
        }
        return true;
    }

    public final int hashCode() {
        FileCategory fileCategory = this.type;
        if (fileCategory != null) {
            return fileCategory.hashCode();
        }
        return 0;
    }

    public final String toString() {
        return "MimeIcon(mimeType=" + this.type + ")";
    }
}

/*
 * Immutable URI value whose enlargeable flag is always true, since the only constructor sets it
 * and the field is final. Equality and hashing still include the flag.
 */
package app.content;

import android.net.Uri;

import app.util.ResourceUtils;

public final class MimeUriExpression extends ExpressionValue {

    public final Uri uri;

    public final boolean enlargeable;

    public MimeUriExpression(Uri uri) {
        this.uri = uri;
        this.enlargeable = true;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof MimeUriExpression) && ResourceUtils.areEqual(this.uri, ((MimeUriExpression) obj).uri) && this.enlargeable == ((MimeUriExpression) obj).enlargeable;
        }
        return true;
    }

    public final int hashCode() {
        Uri uri = this.uri;
        int hash = (uri != null ? uri.hashCode() : 0) * 31;
        // Because the flag is true, the result is the URI hash times 31 plus 1; a URI hashing to 2
        // gives 63, and a null URI gives 1.
        return hash + (this.enlargeable ? 1 : 0);
    }

    public final String toString() {
        return "MimeUri(value=" + this.uri + ", enlargeable=" + this.enlargeable + ")";
    }
}

/*
 * Immutable URL text paired with an enlargeable flag. Equality compares the text through areEqual
 * along with the flag, and hashCode combines both.
 */
package app.content;

import app.util.ResourceUtils;

public final class MimeUrlExpression extends ExpressionValue {

    public final String url;

    public final boolean enlargeable;

    public MimeUrlExpression(String str, boolean z) {
        this.url = str;
        this.enlargeable = z;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof MimeUrlExpression) && ResourceUtils.areEqual(this.url, ((MimeUrlExpression) obj).url) && this.enlargeable == ((MimeUrlExpression) obj).enlargeable;
        }
        return true;
    }

    public final int hashCode() {
        String str = this.url;
        int hash = (str != null ? str.hashCode() : 0) * 31;
        // "a" hashes to 97, so with enlargeable true the result is 97*31+1 = 3008; a null URL
        // counts as 0.
        return hash + (this.enlargeable ? 1 : 0);
    }

    public final String toString() {
        return "MimeUrl(value=" + this.url + ", enlargeable=" + this.enlargeable + ")";
    }
}

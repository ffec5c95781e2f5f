/*
 * Captures a generic Java type at runtime and stores it canonicalised, along with its raw class
 * and a precomputed hash. Equality compares the canonical types, so two tokens for the same type
 * match whichever constructor built them.
 */
package app.typetoken;

import com.bumptech.glide.e_2;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    public final Class rawType;
    public final Type type;
    public final int typeHash;

    public TypeToken() {
        // The no-argument form reads the type argument of an anonymous subclass, so new
        // TypeToken<List<String>>() {} yields List<String>. Used without a subclass, the
        // superclass is a plain class and construction fails.
        Type actual = this.getClass().getGenericSuperclass();
        if (actual instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        } else {
            ParameterizedType parameterized = (ParameterizedType)actual;
            this.type = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
            this.rawType = e_2.getRawType(this.type);
            this.typeHash = this.type.hashCode();
        }
    }

    public TypeToken(Type type) {
        type.getClass();
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = e_2.getRawType(this.type);
        this.typeHash = this.type.hashCode();
    }

    @Override
    public final int hashCode() {
        return this.typeHash;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken && $Gson$Types.equals(this.type, ((TypeToken)o).type);
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}

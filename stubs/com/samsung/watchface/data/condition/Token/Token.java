// Stand-in for the watch-face engine library this app bundles (absent here): one token of a condition expression:
// an operand, an operator or a bracket.
package com.samsung.watchface.data.condition.Token;

public class Token {
    public enum Type {
        OPERAND,
        OPERATOR,
        BEGIN,
        END
    }

    public final Type type;
    public final String text;

    public Token(Type type, String text) {
        this.type = type;
        this.text = text;
    }
}

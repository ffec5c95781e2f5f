/*
 * Declares a callback contract of two methods, each taking one int value.
 */
package androidx.appcompat.widget;

public interface e1_2 {

    void b(int value);

    void t(int value);
}

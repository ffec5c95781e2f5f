// Stand-in for the vendor androidx fork's colour-changed listener of androidx.picker3.widget.SeslColorPicker,
// under the fork's shrunk name (not served by any registry).
package androidx.picker3.widget;

public interface k_2 {
    void a(int color);
}

// Stand-in for the vendor androidx fork's seek-bar change listener of androidx.appcompat.widget.SeslSeekBar,
// under the fork's shrunk name (not served by any registry): u is told of progress changes, m when tracking
// stops.
package androidx.appcompat.widget;

public interface c4_2 {
    void u(SeslSeekBar seekBar, int progress, boolean fromUser);

    void m(SeslSeekBar seekBar);
}

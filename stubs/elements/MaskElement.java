// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): an element whose
// children a mask effect can clip.
package elements;

import effects.EffectHost;

public interface MaskElement extends EffectHost {
}

/*
 * Text part that holds a list of effects and wraps the nodes it lays out so that each text node
 * carries those effects; inline drawable nodes pass through unwrapped.
 */
package watch.property;

import watchface.ElementBase;

import java.util.ArrayList;

public final class EffectsProperty extends TextPartBase {
    public final ArrayList effects;

    public EffectsProperty(ElementBase element) {
        super(element);
        this.effects = new ArrayList();
    }

    public final void addEffect(Effect effect) {
        this.effects.add(effect);
    }

    @Override  // watch.property.TextPartBase
    public final ArrayList wrapNodes(ArrayList nodes) {
        ArrayList ret = null;
        // With no effects the input list is returned as is, and the superclass wrapping is skipped
        // entirely.
        if(this.effects.size() < 1) {
            ret = nodes;
        }
        else {
            ArrayList wrapped = super.wrapNodes(nodes);
            ArrayList result = new ArrayList();
            for(Object node : wrapped) {
                if(((TextItem)node) instanceof InlineDrawables) {
                    result.add(((TextItem)node));
                }
                else {
                    // Every wrapped node shares this.effects, so a later addEffect also reaches
                    // nodes that were already built.
                    result.add(new EffectedNode(((TextItem)node), this.effects));
                }
            }

            ret = result;
        }

        return ret;
    }

    @Override  // watch.property.TextPartBase
    public final void refresh() {
    }
}

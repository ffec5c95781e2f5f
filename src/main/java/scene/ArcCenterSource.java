package scene;

import watchface.ElementBase;

/**
 * An element drawn around the face's centre; dirty asks for its arc to be laid out again.
 */
public abstract class ArcCenterSource extends ElementBase {
    public boolean dirty;

    @Override
    public boolean isArcCenterSource() {
        return true;
    }
}

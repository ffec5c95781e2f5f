package callbacks;

import android.animation.ValueAnimator;

import app.palette2.PaletteItemTransitionController;

import com.samsung.android.clockpack.plugins.clock.PaletteItem;

import java.util.ArrayList;

/**
 * Animator frame callbacks, chosen by kind. Kind 5 blends a palette transition: the window of one
 * item length (10000 units) slides from windowOffset over windowTransitionLength as the fraction
 * grows, and the colour stops inside it make the current item.
 */
public final class UpdateListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public UpdateListenerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind != 5) {
            return;
        }
        PaletteItemTransitionController controller = (PaletteItemTransitionController) target;
        float fraction = animation.getAnimatedFraction();
        controller.animatorFraction = fraction;
        PaletteItem current;
        synchronized (controller.lock) {
            int start = controller.windowOffset + (int) (controller.windowTransitionLength * fraction);
            ArrayList<Integer> colors = new ArrayList<>();
            ArrayList<Float> positions = new ArrayList<>();
            for (int index = 0; index < controller.colorPositions.size(); index++) {
                int key = controller.colorPositions.keyAt(index);
                if (key >= start && key <= start + 10000) {
                    colors.add(controller.colorPositions.valueAt(index));
                    positions.add((key - start) / 10000.0f);
                }
            }
            if (colors.isEmpty()) {
                current = controller.newPaletteItem;
            } else {
                int[] colorArray = new int[colors.size()];
                float[] positionArray = new float[positions.size()];
                for (int i = 0; i < colorArray.length; i++) {
                    colorArray[i] = colors.get(i);
                    positionArray[i] = positions.get(i);
                }
                // A window that holds one stop gives that colour solid; a gradient takes two stops.
                current = colorArray.length == 1 ? new PaletteItem(colorArray[0]) : new PaletteItem(colorArray, positionArray);
            }
        }
        controller.currentPaletteItem = current;
        controller.listener.onTransitionUpdate(controller.oldPaletteItem, controller.newPaletteItem, current, fraction);
    }
}

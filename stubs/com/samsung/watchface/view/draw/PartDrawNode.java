// Stand-in for the watch-face engine library this app bundles (absent here): a part that draws shapes.
package com.samsung.watchface.view.draw;

import android.graphics.Canvas;

import com.samsung.watchface.view.Node;
import com.samsung.watchface.view.PartNode;
import com.samsung.watchface.view.draw.shape.Shape;

import java.util.ArrayList;
import java.util.List;

public class PartDrawNode extends PartNode {
    protected final List<Shape> shapes = new ArrayList<>();

    public PartDrawNode(Node parent) {
        super(parent);
    }

    public void addShape(Shape shape) {
        shapes.add(shape);
        requestToUpdate();
    }

    @Override
    public boolean onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(worldMatrix);
        shapes.forEach(shape -> shape.draw(canvas));
        canvas.restore();
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        shapes.forEach(Shape::destroy);
        shapes.clear();
    }

    public static void drawShape(PartDrawNode node, Canvas canvas, Shape shape) {
        shape.draw(canvas);
    }
}

/*
 * Records a shape outline as two lists: path operations that are later replayed onto an android
 * Path, and edge operations that draw shadows. lineTo adds a line to both lists. Before the line's
 * shadow, it inserts an arc shadow that turns from the current angle to the new edge's angle.
 * currentAngle, endX and endY carry the pen state between calls, and reset clears everything.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class ShapePath {
    public float currentAngle;
    public float endX;
    public float endY;
    public final ArrayList edgeOperations = new ArrayList();
    public final ArrayList pathOperations = new ArrayList();
    public float startX;
    public float sweepAngle;

    public ShapePath() {
        // Starts at the origin with a heading of 270 degrees and no operations.
        reset(0.0f, 270.0f, 0.0f);
    }

    // Adds an arc shadow from the current angle to the given one when the turn is at most 180 degrees.
    public final void addArcToAngle(float angle) {
        float fromAngle = this.currentAngle;
        if (fromAngle != angle) {
            // The turn is measured in the range 0 to 360. For example, from 350 to 10 gives 20 and
            // adds an arc, while from 10 to 350 gives 340 and adds none, leaving currentAngle
            // unchanged.
            float sweep = ((angle - fromAngle) + 360.0f) % 360.0f;
            if (!(sweep > 180.0f)) {
                float x = this.endX;
                float y = this.endY;
                ArcPathOperation arcPathOperation = new ArcPathOperation(x, y, x, y);
                arcPathOperation.startAngle = this.currentAngle;
                arcPathOperation.sweepAngle = sweep;
                this.edgeOperations.add(new ArcEdgeOperation(arcPathOperation));
                this.currentAngle = angle;
            }
        }
    }

    public final void applyToPath(Matrix matrix, Path path) {
        int size = this.pathOperations.size();
        for (int i = 0; i < size; i++) {
            ((PathOperation) this.pathOperations.get(i)).apply(matrix, path);
        }
    }

    public final void lineTo(float x, float y) {
        PathLineOperation pathLineOperation = new PathLineOperation();
        pathLineOperation.x = x;
        pathLineOperation.y = y;
        this.pathOperations.add(pathLineOperation);
        EdgeShadowOperation edgeShadowOperation = new EdgeShadowOperation(pathLineOperation, this.endX, this.endY);
        // Both locals hold the same value; currentAngle is set to it afterwards even when
        // addArcToAngle skipped a turn over 180.
        float angle = 270.0f + edgeShadowOperation.getAngle();
        float endAngle = 270.0f + edgeShadowOperation.getAngle();
        addArcToAngle(angle);
        this.edgeOperations.add(edgeShadowOperation);
        this.currentAngle = endAngle;
        // The new point becomes the start of the next edge's shadow.
        this.endX = x;
        this.endY = y;
    }

    public final void reset(float start, float startAngle, float sweepOffset) {
        this.startX = start;
        // endX and endY both take the single start value, so the pen starts at a point such as
        // (0,0) or (5,5).
        this.endX = start;
        this.endY = start;
        this.currentAngle = startAngle;
        // For example, startAngle 270 with offset 180 gives 90.
        this.sweepAngle = (startAngle + sweepOffset) % 360.0f;
        this.pathOperations.clear();
        this.edgeOperations.clear();
    }
}

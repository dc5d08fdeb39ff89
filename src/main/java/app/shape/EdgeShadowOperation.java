/*
 * Draws the shadow strip along one straight edge of a shape path, from a stored start point to the
 * end point of a line operation. draw builds a rectangle as long as the edge and shadowElevation
 * tall on the x axis, fills it with a vertical gradient from the renderer's colors, and uses the
 * edge matrix to move that axis onto the real edge.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import shadow.ShadowRenderer;

public final class EdgeShadowOperation extends EdgeOperation {
    public final PathLineOperation line;
    public final float startX;
    public final float startY;

    public EdgeShadowOperation(PathLineOperation pathLineOperation, float startX, float startY) {
        this.line = pathLineOperation;
        this.startX = startX;
        this.startY = startY;
    }

    @Override // shape.EdgeOperation
    public final void draw(Matrix matrix, ShadowRenderer shadowRenderer, int shadowElevation, Canvas canvas) {
        PathLineOperation pathLineOperation = this.line;
        float lineY = pathLineOperation.y;
        float originY = this.startY;
        float deltaY = lineY - originY;
        float lineX = pathLineOperation.x;
        float originX = this.startX;
        // Edge length; for example, from (0,0) to (3,4) it is 5, so the strip runs 5 pixels.
        float hypot = (float) Math.hypot(deltaY, lineX - originX);
        RectF rectF = new RectF(0.0f, 0.0f, hypot, 0.0f);
        Matrix edgeMatrix = this.edgeMatrix;
        edgeMatrix.set(matrix);
        edgeMatrix.preTranslate(originX, originY);
        edgeMatrix.preRotate(getAngle());
        rectF.bottom += (float) shadowElevation;
        // After growing the bottom by the elevation and shifting up by it, the strip spans y from
        // -elevation to 0 in the edge frame.
        rectF.offset(0.0f, -shadowElevation);
        int[] colors = ShadowRenderer.COLORS;
        // Writes into the renderer's static COLORS array, so these values are shared by every
        // shadow drawn with it.
        colors[0] = shadowRenderer.endColor;
        colors[1] = shadowRenderer.middleColor;
        colors[2] = shadowRenderer.startColor;
        Paint paint = shadowRenderer.paint;
        float left = rectF.left;
        float top = rectF.top;
        float bottom = rectF.bottom;
        float[] positions = ShadowRenderer.POSITIONS;
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        paint.setShader(new LinearGradient(left, top, left, bottom, colors, positions, tileMode));
        // save and restore keep the edge matrix from affecting later drawing on the same canvas.
        canvas.save();
        canvas.concat(edgeMatrix);
        canvas.drawRect(rectF, paint);
        canvas.restore();
    }

    public final float getAngle() {
        PathLineOperation pathLineOperation = this.line;
        // atan of dy/dx lies between -90 and 90 degrees, so the sign of dx is lost: (0,0) to (1,0)
        // and (0,0) to (-1,0) both give 0. When dx is 0 the angle is 90 or -90.
        return (float) Math.toDegrees(Math.atan((pathLineOperation.y - this.startY) / (pathLineOperation.x - this.startX)));
    }
}

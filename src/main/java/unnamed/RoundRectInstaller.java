/*
 * Installs a ShapeRenderer drawer that paints rounded rectangles with equal x and y radius through
 * Canvas.drawRoundRect. It replaces a static field, so every later use of ShapeRenderer.drawer is
 * affected.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

final class RoundRectInstaller extends BaseRenderer {
    @Override
    public final void installRoundRect() {
        ShapeRenderer.drawer = new ShapeRenderer.Drawer() {
            @Override
            public final void draw (Canvas canvas, RectF bounds,
                                    float radius, Paint paint) {
                canvas.drawRoundRect(bounds, radius, radius, paint);
            }
        };
    }
}

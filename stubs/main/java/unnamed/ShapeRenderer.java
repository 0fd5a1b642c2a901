// Stand-in for cardview's RoundRectDrawableWithShadow and its RoundRectHelper, which cardview
// 1.0.0 keeps package-private: only the process-wide round-rect drawer that RoundRectInstaller sets.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

final class ShapeRenderer {
    static Drawer drawer;

    interface Drawer {
        void draw(Canvas canvas, RectF bounds, float radius, Paint paint);
    }
}

// Stand-in for the app-compat arrow drawable: a drawable with one on/off state.
package graphics;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class StateDrawable extends Drawable {
    public boolean state;

    public void update(boolean state) {
        this.state = state;
    }

    /**
     * Draws nothing, unlike the app-compat arrow drawable, which paints an arrow.
     */
    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

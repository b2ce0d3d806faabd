/*
 * Static helpers that construct Android graphics and window-inset objects: blend-mode colour
 * filters, render nodes named for blur and overscroll drawing, a hardware renderer, and inset
 * builders that start either empty or from existing insets.
 */
package app.db.query;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.HardwareRenderer;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public abstract class AndroidGraphicsFactory {
    /**
     * Has an empty body, so a call only makes sure this class is loaded and initialized.
     */
    public static void warmUp() {
        // Intentionally empty.
    }

    public static BlendModeColorFilter createBlendColorFilter(int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }

    public static RenderNode createBlurRenderNode() {
        return new RenderNode("BlurEffect");
    }

    public static HardwareRenderer createHardwareRenderer() {
        return new HardwareRenderer();
    }

    /**
     * StretchOverscrollNode creates its scratch render node here once and then reuses it.
     */
    public static RenderNode createOverscrollRenderNode() {
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    public static WindowInsets.Builder createWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder createWindowInsetsBuilderFrom(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }
}

/*
 * Wraps the platform WindowInsetsAnimation.Bounds constructor in a static factory. The lower and
 * upper Insets are passed through unchanged and in that order.
 */
package app.compat.insets;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;

public final class InsetsAnimationBounds {
    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound,
                                                            Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }
}

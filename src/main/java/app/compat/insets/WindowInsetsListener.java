/*
 * Declares a callback that receives a view with ViewInsets and returns ViewInsets.
 */
package app.compat.insets;

import android.view.View;

public interface WindowInsetsListener {
    ViewInsets onApplyWindowInsets(View view, ViewInsets insets);
}

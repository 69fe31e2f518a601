/*
 * Extends the nested-scroll parent callbacks with a scroll report that also receives a consumed
 * array.
 */
package app.compat.insets;

import android.view.View;

public interface NestedScrollParentConsumed extends NestedScrollParent {
    void onNestedScrollConsumed(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                int type, int[] consumed);
}

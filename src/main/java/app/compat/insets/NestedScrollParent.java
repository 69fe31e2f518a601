/*
 * Defines the callbacks a nested-scroll parent receives, each tagged with an input type. They
 * cover starting and accepting a scroll, a pre-scroll step with a consumed array, a scroll report
 * with consumed and unconsumed distances, and stopping.
 */
package app.compat.insets;

import android.view.View;

public interface NestedScrollParent {
    boolean onStartNestedScroll(View child, View target, int axes, int type);

    void onNestedScrollAccepted(View child, View target, int axes, int type);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);

    void onStopNestedScroll(View target, int type);
}

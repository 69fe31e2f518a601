/*
 * Observer built around one NavController. On each callback it copies the event's a() value into
 * the controller's q and, while c_4 is set, into every entry of g, calling c() on each entry after
 * the write.
 */
package app.navigation;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

public final class NavigationStateObserver implements f1.o_2 {
    public final NavController controller;

    public NavigationStateObserver(NavController controller) {
        this.controller = controller;
    }

    @Override
    public final void d(f1.q_2 owner, f1.k_2.a_2 event) {
        NavController controller = this.controller;
        controller.q = event.a();
        // While c_4 is null, only the controller's own field is updated and the back stack entries
        // keep their old value.
        if (controller.c_4 != null) {
            for (NavBackStackEntry entry : controller.g) {
                entry.d = event.a();
                entry.c();
            }
        }
    }
}

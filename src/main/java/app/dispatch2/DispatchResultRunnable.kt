/*
 * Delivers one result: the key stored at requestIndex in registry.a selects a callback entry in
 * registry.e, and the value goes either to that callback or into registry.f_4.
 */
package app.dispatch2

import activity.result.ActivityResultCallback

class DispatchResultRunnable(
    val registry: ComponentActivity.e,
    val requestIndex: Int,
    val result: g.a_2.a_3<*>
) : Runnable {
    override fun run() {
        val resultValue = result.a

        val key = registry.a[requestIndex]
        // A request index with no key is ignored and its result is not kept.
        if (key != null) {
            val callbackInfo = registry.e[key]
            val callback = callbackInfo?.a

            // When a callback exists, it gets the value only if remove(key) on registry.d_4
            // returns true, so a second run for the same key delivers nothing.
            if (callback == null) {
                // No callback registered yet: keep the result until one is.
                registry.g.remove(key)
                registry.f_4[key] = resultValue
            } else if (registry.d_4.remove(key)) {
                (callback as ActivityResultCallback<Any?>).onActivityResult(resultValue)
            }
        }
    }
}

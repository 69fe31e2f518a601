/*
 * Launches a result request for one key through the registry. It looks up the key's request code,
 * records the key in launchedKeys, then passes code, contract and input to b.
 */
package activity.result

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract

internal class ActivityResultLauncherImpl<I>(
    private val registry: ActivityResultRegistry,
    private val key: String,
    private val contract: ActivityResultContract<I, *>
) : ActivityResultLauncher<I>() {

    override fun launch(input: I) {
        val requestCode = registry.keyToRc[key]
            ?: throw IllegalStateException(
                "Attempting to launch an unregistered ActivityResultLauncher with " +
                        "contract $contract and input $input. You must ensure the " +
                        "ActivityResultLauncher is registered before calling launch()."
            )

        val pendingKeys = registry.launchedKeys
        pendingKeys.add(key)
        try {
            registry.b(requestCode, contract, input)
        } catch (e: Exception) {
            // Takes the key back out of launchedKeys so a launch that threw leaves no pending key
            // behind.
            pendingKeys.remove(key)
            throw e
        }

    }
}

/*
 * Binds one registry key to a contract. launch resolves the key's request code or throws
 * IllegalStateException, marks the key launched and calls b, while unregister hands the key back
 * to the registry.
 */
package activity.result

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract

/**
 * An [ActivityResultLauncher] that launches through the registry and
 * unregisters its key from that registry.
 */
internal class ActivityResultLauncherRegistration<I>(
    private val registry: ActivityResultRegistry,
    private val key: String,
    private val contract: ActivityResultContract<I, *>
) : ActivityResultLauncher<I>() {

    override fun launch(input: I) {
        // This throws before launchedKeys is touched, so an unmapped key changes no registry
        // state.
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
            // Rolls back the launched mark so a failed b call leaves no pending key.
            pendingKeys.remove(key)
            throw e
        }

    }

    override fun unregister() {
        registry.unregister(key)
    }
}

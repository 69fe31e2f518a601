package app.billing.events

/**
 * Interface for writing boolean settings/flags.
 */
interface SettingsWriter {
    /**
     * Store a boolean flag with the given key.
     * @param key Settings key
     * @param value Flag value
     */
    fun putFlag(key: String, value: Boolean)
}

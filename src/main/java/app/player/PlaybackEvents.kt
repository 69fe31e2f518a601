package app.player

/**
 * What the speech controller asks the player screen to show.
 */
object PlaybackEvents {
    sealed class PlayerEvent {
        /** The TTS engine lacks the voice data of the language. */
        object VoiceDataMissing : PlayerEvent()

        /** A voice cue came while the sound is off. */
        object MuteAlert : PlayerEvent()
    }
}

interface PlayerEventListener {
    fun onEvent(event: PlaybackEvents.PlayerEvent)

    fun hideMuteAlert()
}

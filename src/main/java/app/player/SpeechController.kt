/*
 * The player calls the PlayerStateListener methods. Each segment start compares the new position
 * with the last one seen for the same id and speaks the latest mapped text passed in between. The
 * listener gets VoiceDataMissing when the engine can't use the device language, and MuteAlert when
 * a cue falls while muted.
 */
package app.player

import android.content.Context
import android.speech.tts.TextToSpeech
import androidx.preference.PreferenceManager
import java.util.Locale

/**
 * Speaks the drills' audio mapping (position in ms to text) as playback passes each position.
 * Seeks only move the mark, so skipped cues stay silent.
 */
class SpeechController(context: Context, private val listener: PlayerEventListener) : PlayerStateListener {
    /** Audio mapping per drill id, set by the player screen. */
    var audioMappings: Map<String, Map<Long, String>> = emptyMap()
    private var muted = !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("VOICE_ROBOT_ENABLE", true)
    private var lastId: String? = null
    private var lastPosition = -1L
    private var ready = false
    private val tts: TextToSpeech = TextToSpeech(context.applicationContext) { status ->
        if (status == TextToSpeech.SUCCESS) onEngineReady(context.resources.configuration.locales[0])
    }

    private fun onEngineReady(locale: Locale) {
        val result = tts.setLanguage(locale)
        ready = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED
        if (!ready) listener.onEvent(PlaybackEvents.PlayerEvent.VoiceDataMissing)
    }

    override fun onPlayingChanged(isPlaying: Boolean) {
        if (!isPlaying) tts.stop()
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        // From the first loading change on, muted follows isLoading instead of the
        // VOICE_ROBOT_ENABLE preference read at construction.
        muted = isLoading
        if (muted) tts.stop() else listener.hideMuteAlert()
    }

    override fun onSegmentStarted(imageId: String, duration: Long) {
        val from = if (imageId == lastId) lastPosition else -1L
        lastId = imageId
        lastPosition = duration
        // A segment first seen past 1000 ms speaks nothing. Example: same id, last 2000 and now
        // 3500 with a cue at 3000 gives range 2001..3500, so the cue is spoken; a first call at
        // 500 checks 0..500.
        if (from < 0 && duration > 1000) return
        val text = audioMappings[imageId]?.entries?.lastOrNull { it.key in (from + 1)..duration }?.value ?: return
        if (muted) {
            listener.onEvent(PlaybackEvents.PlayerEvent.MuteAlert)
        } else if (ready) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, imageId + duration)
        }
    }

    override fun onPlaybackFinished() {
        lastId = null
        tts.stop()
    }

    fun shutdown() = tts.shutdown()
}

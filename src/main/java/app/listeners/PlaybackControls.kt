/*
 * Drives the player's single play button overlay from ExoPlayer callbacks, fading it in and out
 * and toggling its checked state to show play or pause. initPlayerController must run first,
 * because the UI methods read the lateinit binding. Showing with WITHOUT_TIMER posts hideRunnable
 * on the main-thread handler after TIME_TO_HIDE ms, and hiding or a new timed show removes any
 * pending hide. Each playback state change is forwarded to the optional listener. Playback errors
 * and the ended state bring the button back into view.
 */
package app.listeners

import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.View
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.util.ErrorMessageProvider
import com.ixvidex.handgun.app.base.CheckableImageButton
import app.ui3.show
import com.google.android.exoplayer2.Player
import app.databinding.PlayerBinding
import logging.AppLogger

/**
 * A small integration for ExoPlayer to add its functionality to our ui
 */
class PlaybackControls : Player.Listener,
    ErrorMessageProvider<PlaybackException> {

    lateinit var binding: PlayerBinding

    var videoPlayer: ExoPlayer? = null

    var audioPlayer: ExoPlayer? = null

    /**
     * The last requested visibility, set at the end of showController; it is compared with the
     * next request to decide whether a running fade must reverse.
     */
    var controllerShown = false

    var listener: PageSelectionListener? = null

    /**
     * Kept so a later call can reverse a fade still in flight instead of starting a second
     * animator on the same view.
     */
    private var fadeAnimator: ObjectAnimator? = null
    val handler = Handler(Looper.getMainLooper())
    /**
     * Hides without animation; removeHideEvent cancels it by identity, so this one instance must
     * be the one posted.
     */
    val hideRunnable: Runnable = Runnable { showController(false, NO_FLAGS) }

    fun showController(isShow: Boolean, flags: Int) {
        // Flags are bit masks, e.g. WITHOUT_TIMER or WITH_ANIM is 2 or 4 = 6, so both tests come
        // out true.
        val noTimerSet = flags and WITHOUT_TIMER != 0
        val needAnimate = flags and WITH_ANIM != 0
        AppLogger.logger.log("showController: isShow $isShow")

        var targetAlpha = 0f
        if (isShow) {
            // Alpha is zeroed before the view is made visible so a fade starts from transparent;
            // without animation it is then set straight to 1.
            binding.exoPlay.alpha = 0f
            binding.exoPlay.show()
            if (noTimerSet) {
                AppLogger.logger.log("postHideEvent: ")
                removeHideEvent()
                handler.postDelayed(hideRunnable, TIME_TO_HIDE.toLong())
            }
            targetAlpha = 1f
        } else {
            // Clicks are disabled at once when hiding, even while a fade out is still running.
            binding.exoPlay.isClickable = false
            removeHideEvent()
        }
        if (!needAnimate) {
            if (!isShow) {
                binding.exoPlay.visibility = View.INVISIBLE
            }
            binding.exoPlay.alpha = targetAlpha
        } else {
            val pbListener = PlayButtonAnimationListener(this, isShow)
            // A running fade in the other direction is reversed from its current alpha rather
            // than restarted. Old listeners are dropped so only the new direction's listener fires.
            if (fadeAnimator != null && fadeAnimator!!.isRunning) {
                // If the running fade already heads the requested way, nothing changes and it
                // keeps its current listener.
                fadeAnimator?.takeIf { controllerShown != isShow }?.also {
                    it.removeAllListeners()
                    it.addListener(pbListener)
                    it.reverse()
                }
            } else {
                // Only the end alpha is given, so the animator starts from the view's current
                // alpha.
                fadeAnimator = ObjectAnimator.ofFloat(binding.exoPlay, View.ALPHA, targetAlpha)
                fadeAnimator?.apply {
                    duration = 200
                    addListener(pbListener)
                    start()
                }
            }
        }
        controllerShown = isShow
    }

    fun initPlayerController(binding: PlayerBinding) {
        this.binding = binding
        binding.exoPlay.setOnClickListener(ControlsClickListener(this, 0))
    }

    fun updateControllerVisibility(isShow: Boolean) = showController(isShow, WITHOUT_TIMER or WITH_ANIM)

    override fun onPlayerError(error: PlaybackException) {
        AppLogger.logger.log("onPlayerError: $error")

        showController(true, WITHOUT_TIMER or WITH_ANIM)
        updatePlayPauseButton()
    }

    override fun getErrorMessage(e1: PlaybackException): Pair<Int, String> {
        AppLogger.logger.log("getErrorMessage() called with: throwable = [$e1]")
        // The int half is always 0, and a null message falls back to a fixed text.
        return Pair(0, e1.message ?: "Unknown error")
    }

    override fun onPlaybackStateChanged(playbackState: Int) {

        AppLogger.logger.log("onPlaybackStateChanged: $playbackState")

        // The raw playback state is passed as the argument, before the ENDED handling below.
        listener?.onPageSelected(playbackState)

        when (playbackState) {

            Player.STATE_ENDED -> {
                removeHideEvent()
                // No WITHOUT_TIMER flag is passed, so after playback ends the button stays visible
                // with no auto-hide scheduled.
                showController(true, WITH_ANIM)
            }
        }
    }

    override fun onEvents(player: Player, events: Player.Events) {
        // The icon is refreshed only when the playback state or play-when-ready changed, since
        // both feed the pause decision.
        if (events.containsAny(Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED)) {
            updatePlayPauseButton()
        }
    }

    fun removeHideEvent() {
        AppLogger.logger.log("removeHideEvent: ")
        handler.removeCallbacks(hideRunnable)
    }

    private fun updatePlayPauseButton() {
        AppLogger.logger.log("updatePlayPauseButton: ")
        val exoPlayPause: View = binding.exoPlay
        // Pause shows only while a video player exists, is neither ENDED nor IDLE, and wants to
        // play; a null player yields play. The button is checked for play and unchecked for pause.
        val shouldShowPauseButton = with(videoPlayer) {
            this != null && this.playbackState != Player.STATE_ENDED && this.playbackState != Player.STATE_IDLE && this.playWhenReady
        }
        AppLogger.logger.log("shouldShowPauseButton: showPause $shouldShowPauseButton")
        (exoPlayPause as CheckableImageButton).setChecked(!shouldShowPauseButton)
    }

    companion object {
        /**
         * Milliseconds, converted to Long for postDelayed.
         */
        const val TIME_TO_HIDE = 2000
        const val NO_FLAGS = 0
        /**
         * Distinct bits (4 and 2), so the flags combine with or and are tested with and.
         */
        const val WITH_ANIM = 1 shl 2
        const val WITHOUT_TIMER = 1 shl 1
    }
}

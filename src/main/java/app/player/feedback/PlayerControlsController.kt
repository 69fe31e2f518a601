/*
 * Drives the player's play/pause button as an ExoPlayer listener. showController fades the button
 * in or out and can schedule an automatic hide on a main-looper handler, and updatePlayPauseButton
 * mirrors the player's state in the button's checked state. showController shares hideAnimator and
 * controllerVisible with ControllerFadeListener, which writes the final visibility when a fade
 * ends. binding is lateinit and must be set before any call.
 */
package app.player.feedback

import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.View
import app.databinding.PlayerBinding
import app.feedback.adapters.HideControllerRunnable
import app.listeners.PageSelectionListener
import logging.AppLogger
import app.ui3.show
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ErrorMessageProvider

class PlayerControlsController : Player.Listener, ErrorMessageProvider<ExoPlaybackException> {
    @JvmField val handler: Handler
    /**
     * Kept so a later call can reverse a fade that is still running instead of starting a second
     * animation on the same view.
     */
    var hideAnimator: ObjectAnimator? = null
    @JvmField var controllerVisible = false
    lateinit var binding: PlayerBinding
    @JvmField var player: ExoPlayer? = null
    @JvmField val hideRunnable: HideControllerRunnable
    var playbackListener: PageSelectionListener? = null

    init {
        this.handler = Handler(Looper.getMainLooper())
        this.hideRunnable = HideControllerRunnable(this, 2)
    }

    /**
     * autoHide matters only when showing, and schedules a hide after 2000 ms. isVisible false sets
     * the target alpha at once without animating.
     */
    fun showController(isShow: Boolean, autoHide: Boolean = true, isVisible: Boolean = true) {
        AppLogger.bridge.log("showController: isShow ${isShow}")
        if (isShow) {
            binding.exoPlay.alpha = 0.0f
            binding.exoPlay.show()
            if (autoHide) {
                AppLogger.bridge.log("postHideEvent: ")
                // Clearing any pending hide first makes repeated shows restart the 2000 ms
                // countdown instead of queuing several hides.
                cancelHideEvent()
                handler.postDelayed(hideRunnable, 2000L)
            }
        } else {
            binding.exoPlay.setClickable(false)
            cancelHideEvent()
        }
        val alpha = if (isShow) 1.0f else 0.0f
        if (!isVisible) {
            if (!isShow) {
                binding.exoPlay.setVisibility(View.INVISIBLE)
            }
            binding.exoPlay.alpha = alpha
        } else {
            val exoPlayOnEndAction = ControllerFadeListener(this, isShow)
            val animations = hideAnimator
            // A running fade is reversed only when it heads away from this request. Example: a
            // hide fade runs with controllerVisible false and isShow is true, so the fade turns
            // back toward full opacity. A fade already heading the same way is left running.
            if (animations != null && animations.isRunning) {
                if (controllerVisible != isShow) {
                    hideAnimator?.apply {
                        // Swapping the listener makes the reversed fade report the new target when
                        // it ends.
                        removeAllListeners()
                        addListener(exoPlayOnEndAction)
                        reverse()
                    }
                }
            } else {
                ObjectAnimator.ofFloat(
                    binding.exoPlay, View.ALPHA, alpha
                ).apply {
                    duration = 200
                    addListener(exoPlayOnEndAction)
                    start()
                    hideAnimator = this
                }
            }
        }
        // Set at once, before any fade finishes, so the direction check above compares against the
        // latest request.
        this.controllerVisible = isShow
    }

    override fun onPlayerError(error: PlaybackException) {
        AppLogger.bridge.log("onPlayerError: ${error}")
        showController(true)
        updatePlayPauseButton()
    }

    override fun getErrorMessage(throwable: ExoPlaybackException): Pair<Int, String> {
        AppLogger.bridge.log("getErrorMessage() called with: throwable = [$throwable]")
        // The code part is always 0, and a null message falls back to a fixed text.
        return Pair(0, throwable.message ?: "Unknown error")
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        AppLogger.bridge.log("onPlaybackStateChanged: ${playbackState}")
        val listener = playbackListener
        if (listener != null) {
            listener.onPageSelected(playbackState)
        }
        if (playbackState == Player.STATE_ENDED) {
            cancelHideEvent()
            // autoHide false schedules no hide, so the button stays shown after playback ends.
            showController(true, false)
        }
    }

    override fun onEvents(player: Player, events: Player.Events) {
        if (events.containsAny(
                Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED
            )
        ) {
            updatePlayPauseButton()
        }
    }

    fun cancelHideEvent() {
        AppLogger.bridge.log("removeHideEvent: ")
        handler.removeCallbacks(hideRunnable)
    }

    fun updatePlayPauseButton() {
        AppLogger.bridge.log("updatePlayPauseButton: ")
        val currentPlayer = player
        val showPause = (currentPlayer != null
                    && currentPlayer.playbackState != Player.STATE_ENDED
                    && currentPlayer.playbackState != Player.STATE_IDLE
                    && currentPlayer.playWhenReady
        )
        AppLogger.bridge.log("shouldShowPauseButton: showPause ${showPause}")
        // Checked means pause is not offered: no player, an ended or idle state, or playWhenReady
        // false.
        binding.exoPlay.setChecked(!showPause)
    }
}

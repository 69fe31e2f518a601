/*
 * Drives an ExoPlayer and the screen around it. The player holds one media item per video, while
 * the on-screen playlist groups those items into models. Two lists tie the levels together:
 * windowDurationsMs holds the length of each media item, and windowItemCounts holds how many items
 * each model has. Player callbacks (onEvents, onMediaItemTransition, onPlaybackStateChanged) keep
 * two things up to date: the overall offset and progress, and the offset and progress within the
 * current model. updateProgress then draws the times, the timeline position and the playlist
 * percentages, and re-posts itself on the main-thread handler while playback runs. Timeline drag
 * callbacks set and clear isScrubbing, which holds back text updates and events until the drag
 * ends, and then turn the dropped position into a seek.
 */
package app.player

import com.google.android.exoplayer2.util.ErrorMessageProvider
import com.google.android.exoplayer2.util.Util
import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.os.Handler
import android.os.Looper
import android.util.Pair
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.player.TimeLine
import com.ixvidex.handgun.app.player.playlist.PlayListItemModel.PlaybackType as PlayState
import com.ixvidex.handgun.app.player.playlist.PlayListModel
import com.ixvidex.handgun.app.player.playlist.PlayListRecyclerController
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import types.ItemType
import databinding.PlayerLayoutBinding
import com.ixvidex.handgun.app.player.playlist.PlayListListener as OnItemClickListener
import logging.AppLogger
import app.snackbar.SnackbarType
import app.ui2.CustomSnackbar
import app.telemetry.EventLogger
import java.util.Formatter
import kotlin.math.abs

/**
 * Listens to the player, to the custom timeline bar and to playlist item clicks, so all of these
 * callbacks share the fields below.
 */
class VideoPlayerController : TimeLineListener, Player.Listener,
    ErrorMessageProvider<ExoPlaybackException>,
    OnItemClickListener {
    lateinit var binding: PlayerLayoutBinding
    var player: ExoPlayer? = null
    var mediaId: String? = null
    var mediaType: ItemType? = null
    var playbackListener: PlayerStateListener? = null
    var completionCallback: PlayerControlListener? = null
    /**
     * Length of the whole queue. updateProgress caps totalProgressMs at this value, and the
     * pause/continue events divide by it to get a percentage.
     */
    var totalDurationMs:Long = 0L
    var totalProgressMs: Long = 0
    /**
     * Sum of durations of all media items before the current one. onEvents recomputes it on
     * discontinuity or timeline change.
     */
    var totalOffsetMs: Long = 0
    /**
     * Sum of durations of the media items before the current one that belong to the same playlist
     * model, so drill progress counts from the start of that model.
     */
    var drillOffsetMs: Long = 0
    var drillProgressMs: Long = 0
    var drillProgressPercent: Float = 0f
    var isDrillMode: Boolean = false
    /**
     * One builder and formatter are reused by every time-to-string call. All such calls run on the
     * main thread through the player callbacks and the main-looper handler.
     */
    val timeStringBuilder = StringBuilder()
    val formatter = Formatter(timeStringBuilder)
    /**
     * Duration of each media item, in player order. The offset sums and the seek lookup index into
     * it by media item index.
     */
    val windowDurationsMs = ArrayList<Long>()
    /**
     * Number of media items in each playlist model, in playlist order. findWindowIndex and
     * onItemClick walk it to convert between media item index and model index.
     */
    val windowItemCounts = ArrayList<Int>()
    val playlistModels: ArrayList<PlayListModel> = ArrayList<PlayListModel>()
    val playListController = PlayListRecyclerController()
    val handler = Handler(Looper.getMainLooper())
    /**
     * The progress loop. updateProgress removes any pending copy before it posts the next one, so
     * only one tick is ever queued.
     */
    val progressRunnable = Runnable { updateProgress() }
    var isScrubbing = false
    /**
     * Lower bound in ms for the delay between progress ticks. The upper bound is 1000 ms.
     */
    val minUpdateIntervalMs = 100

    /**
     * Logs the failure, reports it as non-fatal, maps the numeric code to a readable name and
     * shows it in an error snackbar.
     */
    override fun onPlayerError(error: PlaybackException) {
        AppLogger.logger.log("onPlayerError: " + error)
        // Report the error as a non-fatal crash
        FirebaseCrashlytics.getInstance().recordException(error)
        val root = binding.root
        val resources = binding.root.resources
        val errorCodeName = when (error.errorCode) {
            PlaybackException.ERROR_CODE_UNSPECIFIED -> "ERROR_CODE_UNSPECIFIED"
            PlaybackException.ERROR_CODE_REMOTE_ERROR -> "ERROR_CODE_REMOTE_ERROR"
            PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> "ERROR_CODE_BEHIND_LIVE_WINDOW"
            PlaybackException.ERROR_CODE_TIMEOUT -> "ERROR_CODE_TIMEOUT"
            PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK -> "ERROR_CODE_FAILED_RUNTIME_CHECK"
            PlaybackException.ERROR_CODE_IO_UNSPECIFIED -> "ERROR_CODE_IO_UNSPECIFIED"
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED"
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT"
            PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE -> "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE"
            PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> "ERROR_CODE_IO_BAD_HTTP_STATUS"
            PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND -> "ERROR_CODE_IO_FILE_NOT_FOUND"
            PlaybackException.ERROR_CODE_IO_NO_PERMISSION -> "ERROR_CODE_IO_NO_PERMISSION"
            PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED -> "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED"
            PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE -> "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE"
            PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED -> "ERROR_CODE_PARSING_CONTAINER_MALFORMED"
            PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED -> "ERROR_CODE_PARSING_MANIFEST_MALFORMED"
            PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED -> "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED"
            PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED -> "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED"
            PlaybackException.ERROR_CODE_DECODER_INIT_FAILED -> "ERROR_CODE_DECODER_INIT_FAILED"
            PlaybackException.ERROR_CODE_DECODER_QUERY_FAILED -> "ERROR_CODE_DECODER_QUERY_FAILED"
            PlaybackException.ERROR_CODE_DECODING_FAILED -> "ERROR_CODE_DECODING_FAILED"
            PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES -> "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES"
            PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED -> "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED"
            PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED -> "ERROR_CODE_AUDIO_TRACK_INIT_FAILED"
            PlaybackException.ERROR_CODE_AUDIO_TRACK_WRITE_FAILED -> "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED"
            PlaybackException.ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED -> "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED"
            PlaybackException.ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED -> "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED"
            PlaybackException.ERROR_CODE_DRM_UNSPECIFIED -> "ERROR_CODE_DRM_UNSPECIFIED"
            PlaybackException.ERROR_CODE_DRM_SCHEME_UNSUPPORTED -> "ERROR_CODE_DRM_SCHEME_UNSUPPORTED"
            PlaybackException.ERROR_CODE_DRM_PROVISIONING_FAILED -> "ERROR_CODE_DRM_PROVISIONING_FAILED"
            PlaybackException.ERROR_CODE_DRM_CONTENT_ERROR -> "ERROR_CODE_DRM_CONTENT_ERROR"
            PlaybackException.ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED -> "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED"
            PlaybackException.ERROR_CODE_DRM_DISALLOWED_OPERATION -> "ERROR_CODE_DRM_DISALLOWED_OPERATION"
            PlaybackException.ERROR_CODE_DRM_SYSTEM_ERROR -> "ERROR_CODE_DRM_SYSTEM_ERROR"
            PlaybackException.ERROR_CODE_DRM_DEVICE_REVOKED -> "ERROR_CODE_DRM_DEVICE_REVOKED"
            PlaybackException.ERROR_CODE_DRM_LICENSE_EXPIRED -> "ERROR_CODE_DRM_LICENSE_EXPIRED"
            else -> if (error.errorCode >= PlaybackException.CUSTOM_ERROR_CODE_BASE) "custom error code" else "invalid error code"
        }
        // Formats a resource string with two arguments: the numeric code, and the readable name
        // followed by the exception message.
        val message = resources.getString(
            2132017394,
            "ExoPlaybackException: " + error.errorCode,
            errorCodeName + ": " + error.message
        )
        CustomSnackbar.SnackbarFactory.make(root, message, SnackbarType.ERROR, null, null, null).show()
        // A checked play/pause button is the non-playing look, the same mapping onEvents uses, so
        // the controls show paused after an error.
        this.binding.playPauseButton.isChecked = true
    }

    /**
     * Called while the timeline reports a position. The index is used directly as a playlist model
     * index, so it must lie within playlistModels.
     */
    override fun onPositionUpdated(timeBar: TimeLine, position: Long, index: Int) {
        val string = Util.getStringForTime(
            this.timeStringBuilder,
            this.formatter,
            position
        )
        binding.positionText.setText(string)
        val startRange = playlistModels.get(index).title

        binding.titleText.setText(startRange)
        binding.drillTitleText.setText(playlistModels.get(index).title)
    }

    /**
     * Logs and reports the error, then returns the same fixed code and text for every exception.
     */
    override fun getErrorMessage(throwable: ExoPlaybackException): Pair<Int, String> {
        AppLogger.logger.log("getErrorMessage() called with: throwable = [$throwable]")
        // Report the error as a non-fatal crash
        FirebaseCrashlytics.getInstance().recordException(throwable)
        return Pair.create(0, "Some error")
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        AppLogger.logger.log("onPlaybackStateChanged: $playbackState")
        // Reaching the end during a drag does not count as completion. Only a real end logs the
        // event and notifies the completion callback.
        if (playbackState == Player.STATE_ENDED && !isScrubbing) {
            EventLogger.logEvent("player_video_completed", mapOf(
                "id" to mediaId.orEmpty(),
                "type" to mediaType?.name.orEmpty(),
            ))
            completionCallback?.onVideoCompleted()
        }
    }

    override fun onEvents(
        player: Player,
        events: Player.Events
    ) {
        // The play/pause buttons and the playlist's playing flags only change when the state or
        // playWhenReady changes.
        if (events.containsAny(Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED)) {
            val player2 = this.player
            // This counts as playing whenever the player is ready or buffering with playWhenReady
            // set. For example, buffering with playWhenReady true gives true here, even though
            // player.isPlaying would be false.
            val isPlaying =
                player2 != null &&
                player2.playbackState != Player.STATE_ENDED &&
                player2.playbackState != Player.STATE_IDLE &&
                player2.playWhenReady

            // The buttons are checked when not playing. For example, isPlaying false gives checked
            // true, which is the paused look.
            val playing = !isPlaying
            AppLogger.logger.log("updatePlayPauseButton: $playing")
            binding.let {
                it.playPauseButton.isChecked = playing
                it.playPauseCompact.isChecked = playing
            }
            playlistModels.forEach { it.isPlaying = isPlaying }

            playListController.setData(playlistModels)
        }
        if (events.containsAny(Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED, Player.EVENT_IS_PLAYING_CHANGED)) {
            AppLogger.logger.log("onEvents: updateProgress!!!")

            // During buffering the position is not refreshed. The tick loop restarts when a later
            // state or playing change arrives.
            if(player.playbackState != Player.STATE_BUFFERING) { updateProgress() }

        }
        // A jump or a timeline change can move to another media item, so both offsets must be
        // recomputed before progress is drawn again.
        if (events.containsAny(Player.EVENT_POSITION_DISCONTINUITY, Player.EVENT_TIMELINE_CHANGED)) {
            AppLogger.logger.log("onEvents: updateTimeline!!!")
            AppLogger.logger.log("updateTimeline: ")

            this.player?.let {
                // This holds the current media item index. It is also the count of items before
                // the current one.
                val windowSize =  it.currentMediaItemIndex

                // On the first media item nothing comes before it, so both offsets reset to zero.
                if (windowSize == 0) {
                    this.totalOffsetMs = 0
                    this.drillOffsetMs = 0
                    updateProgress()
                } else {
                    val timeline: Timeline = it.currentTimeline
                    // With an empty timeline the offsets keep their earlier values, and only the
                    // progress redraw runs.
                    if (!timeline.isEmpty) {
                        var currentTotalOffsetMs = 0L
                        for (index in 0 until  windowSize) {
                            currentTotalOffsetMs += windowDurationsMs[index]
                        }
                        this.totalOffsetMs = currentTotalOffsetMs

                        // For example, with windowItemCounts [2,3] and windowDurationsMs
                        // [10000,20000,5000,5000,5000], media item 3 gives totalOffsetMs 35000. It
                        // falls in model 1, so sumPrevWindows is 2, itemsToSum is 1 and
                        // drillOffsetMs is 5000.
                        val index = findWindowIndex(it.currentMediaItemIndex)

                        val sumPrevWindows = windowItemCounts.subList(0, index).sum()
                        AppLogger.logger.log("updateTimeline: currentWindowIndex ${windowSize} index ${index} sumPrevWindows ${sumPrevWindows}")
                        val itemsToSum = windowSize - sumPrevWindows

                        var currentDrillOffsetMs = 0L
                        for (index in 0 until itemsToSum) {
                            currentDrillOffsetMs += windowDurationsMs[sumPrevWindows + index]
                        }
                        this.drillOffsetMs = currentDrillOffsetMs
                        AppLogger.logger.log("updateTimeline: currentDrillOffsetMs $currentDrillOffsetMs")
                    }
                    updateProgress()
                }
            }
        }
    }

    /** A tap on the player view toggles playback. */
    fun handleViewClick() = togglePlayPause()

    /**
     * Pauses if the player is active and set to play, and otherwise resumes. Each branch notifies
     * the listener and logs an analytics event with the position in seconds and the percent of the
     * total. For example, 30000 of 120000 ms gives position 30 and progress 25.
     */
    fun togglePlayPause() {
        val playbackState = player?.playbackState
        AppLogger.logger.log("initPlayerController: onClick state = $playbackState")
        // With no player, playbackState is null, which passes both state checks, so this branch is
        // taken.
        if (
            (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) &&
            (player == null || player?.playWhenReady != false)
        ) {
            player?.pause()
            playbackListener?.onPlayingChanged(false)
            // Stops the progress loop at once, so the shown time freezes at the pause point.
            handler.removeCallbacks(progressRunnable)


            EventLogger.logEvent("player_video_paused", mapOf(
                "id" to mediaId.orEmpty(),
                "position" to totalProgressMs / 1000,
                "progress" to (totalProgressMs.toFloat() / totalDurationMs * 100.0f).toLong(),
            ))
        } else {
            // After the end, playback restarts from the default position of the first media item
            // rather than staying at the end.
            if (player?.playbackState == Player.STATE_ENDED) {
                player?.seekTo(
                    0,
                    C.TIME_UNSET
                )
            }
            player?.play()
            playbackListener?.onPlayingChanged(true)


            EventLogger.logEvent("player_video_continued", mapOf(
                "id" to mediaId.orEmpty(),
                "position" to totalProgressMs / 1000,
                "progress" to (totalProgressMs.toFloat() / totalDurationMs * 100.0f).toLong(),
            ))
        }
    }

    /**
     * Maps a media item index to a playlist model index by adding up the item counts until the
     * running total passes the index. For example, counts [2,3,1] and item 3 give running totals 2
     * and then 5, so the result is 1. An index beyond all counts, or an empty list, returns 0.
     */
    fun findWindowIndex(currentMediaItemIndex: Int): Int {
        AppLogger.logger.log("findCurrentIndexFromCurrentPosition: currentMediaItemIndex ${currentMediaItemIndex}")

        var windowPosition = 0 // Текущая позиция в списке окон
        windowItemCounts.forEachIndexed { itemCountIndex, itemCount ->

            windowPosition += itemCount

            // Проверяем, попадает ли индекс в текущий диапазон
            if (currentMediaItemIndex < windowPosition) {
                AppLogger.logger.log("findCurrentIndexFromCurrentPosition: return ${itemCountIndex}")

                return itemCountIndex
            }
        }
        return 0
    }

    /**
     * Computes the overall and drill positions from the stored offsets plus the position inside
     * the current item, updates the labels, the timeline and the model's percentage, then
     * schedules the next tick only while the player is playing.
     */
    fun updateProgress() {
        player?.let {
            // Returns early with no models, since the code below indexes playlistModels.
            if (playlistModels.isEmpty()) return

            val windowIndex = it.currentMediaItemIndex

            val contentPosition = it.contentPosition

            val index = findWindowIndex(windowIndex)
            AppLogger.logger.log("updateProgress: index ${index} totalDuration ${totalDurationMs} currentTotalOffsetMs ${totalOffsetMs} contentPosition $contentPosition")

            val model = playlistModels[index]
            val drillDuration = model.duration

            // Each sum is capped so rounding or stale offsets never show more than the whole
            // length. drillTimer is the time left in the current model.
            totalProgressMs = (totalOffsetMs + contentPosition).coerceAtMost(totalDurationMs)

            drillProgressMs = (drillOffsetMs + contentPosition).coerceAtMost(drillDuration)

            val drillTimer = drillDuration - drillProgressMs

            AppLogger.logger.log("updateProgress: drillDuration ${drillDuration} totalProgressMs ${totalProgressMs} drillProgressMs ${drillProgressMs} drillTimer ${drillTimer}")

            // Each tick during real playback, and not during a drag, reports the current model id
            // and how far into it playback is.
            if(!this.isScrubbing && it.isPlaying) { playbackListener?.onSegmentStarted(model.id, drillProgressMs) }

            val string = Util.getStringForTime(
                this.timeStringBuilder,
                this.formatter,
                drillTimer
            )
            binding.remainingText.setText(string)
            // While dragging, the position label shows the dragged time set by onSeekTo, so it is
            // not overwritten here.
            if (!this.isScrubbing) {
                binding.positionText.setText(Util.getStringForTime(
                    this.timeStringBuilder,
                    this.formatter,
                    totalProgressMs
                ))
            }
            binding.timeLine.setPosition2(index, drillProgressMs)
            // For example, 15000 ms into a 60000 ms model gives 25. A zero position sets the
            // percentage to 0 directly, without dividing.
            if (drillProgressMs > 0) {
                AppLogger.logger.log("updateProgress: drillDuration ${drillDuration} drillProgressMs ${drillProgressMs} drillProgressPercent ${drillProgressPercent}")
                drillProgressPercent =
                    ((drillProgressMs.toFloat() / drillDuration.toFloat()) * 100)

                model.progress = drillProgressPercent
                AppLogger.logger.log("updateProgress: index ${index} drillProgressPercent ${drillProgressPercent}")

            } else {
                model.progress = 0f
            }



            playListController.setData(playlistModels)

            handler.removeCallbacks(progressRunnable)
            if(it.isPlaying) {
                // Aims the next tick at the next whole second of total progress. For example,
                // 12340 ms gives 660 ms, which is then limited by the timeline's preferred delay
                // and clamped to 100–1000 ms.
                val delayMs = 1000 - (totalProgressMs % 1000)
                val nextDelayMs = Util.constrainValue(
                    binding.timeLine.preferredUpdateDelay.coerceAtMost(delayMs),
                    minUpdateIntervalMs.toLong(),
                    1000L
                )
                handler.postDelayed(progressRunnable, nextDelayMs)
            }

        }
    }

    /**
     * Updates the title for the new media item. In drill mode it also updates the next/finished
     * labels and marks each model as previous, current or next.
     */
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        this.player?.let {
            if (playlistModels.isEmpty()) return
            drillProgressPercent = 0f
            val index = findWindowIndex(it.currentMediaItemIndex)
            val startRange = playlistModels[index].title


            with(binding) {
                AppLogger.logger.log("onMediaItemTransition: mediaItem ${mediaItem} index ${index} index")
                val context = root.context
                titleText.text = startRange
                if(isDrillMode) {
                    val model = playlistModels[index]
                    // If the model is already current, the new media item is still inside the same
                    // model, so the labels and states stay as they are.
                    if (model.type === PlayState.Current) {
                        return
                    }

                    drillTitleText.text = startRange

                    // On the last model the next label is cleared and the finished text is shown.
                    // Otherwise it shows the following model's title.
                    if (index == playlistModels.size - 1) {
                        drillLabel.text = context.getString(R.string.reels_finished)
                        nextLabel.text = null
                    } else {
                        drillLabel.text = context.getString(R.string.reels_next)
                        nextLabel.text = playlistModels[index + 1].title
                    }

                    // The label is unselected now and selected again 3000 ms later through a post
                    // on the root view.
                    nextLabel.setSelected(false)


                    root.postDelayed(
                        {
                            nextLabel.isSelected = true

                        }, 3000
                    )

                    playlistModels.forEachIndexed { i, model ->
                        model.type = when {
                            i < index -> PlayState.Previous
                            i == index -> PlayState.Current
                            else -> PlayState.Next
                        }
                        AppLogger.logger.log("onMediaItemTransition: drillModels forEachIndexed i ${i} model.type ${model.type}")
                    }
                    playListController.setData(playlistModels)
                }
            }
        }
    }

    /**
     * The drag has ended. isScrubbing is cleared first so that canceled drags also reset it, and
     * then the dropped total position becomes a media item index and an offset for the seek.
     */
    override fun onPlayStateChanged(
        timeBar: TimeLine,
        position: Long,
        canceled: Boolean,
    ) {
        isScrubbing = false
        if (canceled || player == null) {
            return
        }

        AppLogger.logger.log(
            "seekToTimeBarPosition: " + position + " totalDurationMs " + totalDurationMs,
        )
        /* The seek here occurs when the seek bar is touched. */
        player?.let {
            val iterator = windowDurationsMs.iterator()
            var totalDuration = 0L
            var windowIndex = 0
            var offset = 0L
            // Find the window containing the position and the offset within it
            while (true) {
                offset = totalDuration
                if (!iterator.hasNext()) {
                    break
                }
                totalDuration += iterator.next()
                if (totalDuration >= position) {
                    offset = position - offset
                    break
                }
                windowIndex++
            }

            val currentIndex = it.currentMediaItemIndex
            // The seek counts as backward when it targets an earlier item, or the same item at or
            // before the current position. Every other case counts as forward.
            val isForward: Boolean = !(windowIndex <= currentIndex && (windowIndex < it.currentMediaItemIndex || offset <= it.currentPosition))

            AppLogger.logger.log("seekToTimeBarPosition: isForward=$isForward, windowIndex=$windowIndex, offset=$offset, ${windowItemCounts.size} ${windowDurationsMs.size}")
            val eventName = if(isForward) "player_video_rewind_forward" else "player_video_rewind_backward"

            val startWindowPosition = windowDurationsMs.subList(0, windowIndex).sum()

            // The distance reported is the absolute gap between the new total position and the
            // last computed total progress, in ms. reportPlayerEvent turns it into seconds.
            reportPlayerEvent(eventName, abs(startWindowPosition + offset - totalProgressMs))

            it.seekTo(
                windowIndex,
                offset
            )
            playbackListener?.onPlaybackFinished()

        }
    }

    /**
     * Turns a playlist model position into its first media item by adding up the counts before it.
     * For example, counts [2,3,1] and position 2 seek to item 5 at 0 ms.
     */
    override fun onItemClick(position: Int) {
        val startWindowPosition = windowItemCounts.subList(0, position).sum()
        AppLogger.logger.log("onItemClick: startWindowPosition $startWindowPosition")


        player?.let {
            it.seekTo(
                startWindowPosition,
                0
            )
        }
    }

    /**
     * Called while dragging. It sets isScrubbing, which holds back position label updates, segment
     * callbacks and completion handling until onPlayStateChanged clears it.
     */
    override fun onSeekTo(timeBar: TimeLine, position: Long) {
        isScrubbing = true
        val string = Util.getStringForTime(
            this.timeStringBuilder,
            this.formatter,
            position
        )
        binding.positionText.setText(string)
    }

    /**
     * Logs an analytics event with the media id, the given length and the current total progress,
     * both converted from ms to whole seconds.
     */
    fun reportPlayerEvent(eventName: String, length: Long) {
        EventLogger.logEvent(eventName, mapOf(
            "id" to mediaId.orEmpty(),
            "length" to length / 1000,
            "position" to totalProgressMs / 1000,
        ))
    }
}

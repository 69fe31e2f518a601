/*
 * Builds one ExoPlayer playlist from an item's drills once the view model delivers them, and keeps
 * the custom controls, playlist sheet and timeline in step with it through VideoPlayerController.
 * onCreate wires the views and starts the load. openPlaylist then fills the controller's parallel
 * lists: a duration per media item, an item count per drill and a row per drill. onNext,
 * onPrevious and the saved-progress lookup all index into these lists. The speech controller gets
 * each drill's audio map and becomes the playback listener when the playlist opens and again on
 * every resume. At the end, full progress is saved and the result screen opens; its answer can
 * restart playback.
 */
package com.ixvidex.handgun.app.player

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import app.data.cache.CacheFiles
import app.player.BasePlayerActivity
import app.player.DismissClickListener
import app.player.MuteToggleListener
import app.player.NextDrillClickListener
import app.player.PlaybackEvents
import app.player.PlayerBackHandler
import app.player.PlayerControlListener
import app.player.PlayerEventHandler
import app.player.PlayerLayoutSetup
import app.player.PlayerModelHolder
import app.player.PlayerSessionState
import app.player.ReloadClickListener
import app.player.RewindClickListener
import app.player.SpeechController
import app.player.StopClickListener
import app.player.TtsInstallClickListener
import app.player.TtsResultCallback
import app.player.VideoPlayerController
import app.player.getPlayerModel
import app.player.saveCurrentProgressForAll
import app.telemetry.EventLogger
import app.ui3.hide
import app.ui3.observeActivityNullable
import app.ui3.show
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.player.goodjob.GoodJobActivity
import com.ixvidex.handgun.app.player.playlist.PlayListModel
import databinding.ActivityPlayerBinding
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import types.ItemType

/**
 * Plays the drills of the item given by "model_id" as one ExoPlayer playlist (downloaded files
 * first, else their storage URLs), saves the progress on back and at the end, and then opens
 * GoodJobActivity for a result.
 */
class PlayerActivity : BasePlayerActivity(), PlayerControlListener {

    companion object {
        /**
         * Media item index where playback starts by default and where onPause2 restarts.
         */
        const val INITIAL_WINDOW = 0
        const val STATE = 0
        /**
         * Step of onNext in milliseconds, also passed as the value of the event it reports.
         */
        private const val SEEK_STEP_MS = 15000L
    }

    @Inject
    lateinit var logger: EventLogger

    /**
     * Created only in openPlaylist, so it is null until the view model's results arrive and again
     * after onDestroy; every use here goes through a null check or an early return.
     */
    @JvmField
    var player: ExoPlayer? = null
    /**
     * Assigned in onCreate only after model_id has been found.
     */
    lateinit var playlistBehavior: BottomSheetBehavior<View>
    val playerController = VideoPlayerController()

    /**
     * Created in onCreate. openPlaylist and onResume hand it the current audio maps and make it
     * the playback listener, and onDestroy shuts it down.
     */
    @JvmField
    var audioMappingController: SpeechController? = null

    /**
     * Registered as a field initialiser because result launchers must be registered before the
     * activity is started; TtsResultCallback receives the result.
     */
    @JvmField
    val audioSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        TtsResultCallback(this)
    )
    /**
     * Registered at construction for the same reason; launched from onVideoCompleted.
     */
    private val goodJobLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        logging.AppLogger.MAIN.log("startForResultGoodJob: resultCode ${result.resultCode}")
        // Result code 106 restarts playback from the beginning; with no player it is only logged.
        if (result.resultCode == 106) player?.run { seekTo(0, 0L); play() }
    }

    /**
     * Inflated on first access, which is setContentView in onCreate; NONE is enough since only the
     * main thread touches it.
     */
    private val playerBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityPlayerBinding.inflate(layoutInflater) }
    private val viewModel by viewModels<PlayerSessionState>()
    /**
     * Audio maps keyed by drill id, kept here so onResume can hand them again to whichever speech
     * controller is current.
     */
    private var audioMappings: Map<String, Map<Long, String>> = emptyMap()

    fun getBinding(): ActivityPlayerBinding = playerBinding

    override fun getSnackbarContainer(): ViewGroup = playerBinding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(playerBinding.root)

        // With no model_id the screen closes before any control is wired or any load starts.
        val modelId = intent.getStringExtra("model_id") ?: run {
            finish()
            return
        }
        playlistBehavior = BottomSheetBehavior.from(playerBinding.playlistSheet)
        // Posted, so the layout setup runs on the main thread after onCreate returns.
        playerBinding.root.post(PlayerLayoutSetup(playerBinding.root, this))
        onBackPressedDispatcher.addCallback(this, onBackPressed = PlayerBackHandler(this))

        val controls = playerBinding.controls
        // The controller gets its views and completion callback before any player exists; the
        // player is attached later in openPlaylist.
        playerController.binding = controls
        playerController.completionCallback = this
        playerController.playListController.setListener(playerController)
        playerBinding.playlist.setController(playerController.playListController)
        controls.timeLine.setListener(playerController)
        controls.playPauseButton.setOnClickListener { playerController.togglePlayPause() }
        controls.playPauseCompact.setOnClickListener { playerController.togglePlayPause() }
        controls.playButton.setOnClickListener(StopClickListener(playerController))
        controls.reloadButton.setOnClickListener(ReloadClickListener(playerController))
        controls.rewindButton.setOnClickListener(RewindClickListener(playerController))
        // Forward and previous go to this activity's own onNext and onPrevious; the other buttons
        // go through listener classes bound to the controller.
        controls.forwardButton.setOnClickListener { onNext() }
        controls.nextButton.setOnClickListener(NextDrillClickListener(playerController))
        controls.previousButton.setOnClickListener { onPrevious() }
        controls.soundToggle.setOnClickListener(MuteToggleListener(playerController))

        audioMappingController = SpeechController(this, PlayerEventHandler(this))
        observeActivityNullable(viewModel.results) { openPlaylist(it) }
        observeActivityNullable(viewModel.failure) { notifyFailure(it, playerBinding.root) }
        // The load's outcome reaches this screen only through the two observers registered just
        // above.
        lifecycleScope.launch(viewModel.launchContext) { viewModel.getPlayerModel(modelId) }
    }

    override fun onResume() {
        super.onResume()
        EventLogger.logScreenView("PlayerActivity", "PlayerScene")
        // A TTS data install replaces the speech controller; it takes over the cues here.
        playerController.playbackListener = audioMappingController?.also { it.audioMappings = audioMappings }
    }

    override fun onStop() {
        super.onStop()
        // Only paused, not released, so the position survives a return to the screen.
        player?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        // Cleared after release so later callbacks, such as the result screen's answer, find no
        // player.
        player = null
        audioMappingController?.shutdown()
    }

    /**
     * One playlist row per drill and one media item per play of each of its videos.
     */
    private fun openPlaylist(holder: PlayerModelHolder) {
        val model = holder.currentModel
        playerBinding.playerTitle.text = model.title
        playerController.mediaId = model.id
        playerController.mediaType = model.type
        playerController.isDrillMode = true

        val mediaItems = ArrayList<MediaItem>()
        // Cleared first so that another delivery of results rebuilds the lists instead of
        // appending to them.
        playerController.windowDurationsMs.clear()
        playerController.windowItemCounts.clear()
        playerController.playlistModels.clear()
        for (drill in holder.childDrills.orEmpty()) {
            var count = 0
            var drillDuration = 0L
            for (video in drill.videos.orEmpty()) {
                // The cache is checked per video when the playlist is built; a file downloaded
                // later is not picked up until the next build.
                val file = CacheFiles.getItemFile(this, video.url, drill.type)
                val uri = if (file.exists()) Uri.fromFile(file) else Uri.parse(video.url)
                // A repeat count of 0 or less still plays the video once. For example, videos of
                // 10 s ×3 and 5 s ×0 give four items with durations [10000, 10000, 10000, 5000], a
                // drill count of 4 and a drill duration of 35000 ms.
                repeat(maxOf(1, video.repeatCount)) {
                    mediaItems.add(MediaItem.fromUri(uri))
                    playerController.windowDurationsMs.add(video.duration * 1000)
                    drillDuration += video.duration * 1000
                    count++
                }
            }
            playerController.windowItemCounts.add(count)
            playerController.playlistModels.add(
                PlayListModel(drill.id, drill.title, drill.imagePreviews.firstOrNull().orEmpty(), drillDuration)
            )
        }
        // A drill with no audio mapping gets an empty map; if two drills share an id, associate
        // keeps the later one.
        audioMappings = holder.childDrills.orEmpty().associate { it.id to (it.audioMapping ?: emptyMap<Long, String>()) }
        audioMappingController?.audioMappings = audioMappings
        playerController.playbackListener = audioMappingController
        playerController.totalDurationMs = playerController.windowDurationsMs.sum()
        // One timeline segment per drill, sized by the drill's summed duration.
        playerBinding.controls.timeLine.videoSpaces = playerController.playlistModels.map { it.duration }
        playerController.playListController.setData(playerController.playlistModels)

        val voiceEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("VOICE_ROBOT_ENABLE", true)
        // A checked sound toggle means muted; the voice preference defaults to on, so volume is 1
        // unless it was turned off.
        playerBinding.controls.soundToggle.isChecked = !voiceEnabled
        val exoPlayer = ExoPlayer.Builder(this).build()
        exoPlayer.volume = if (voiceEnabled) 1f else 0f
        exoPlayer.addListener(playerController)
        playerBinding.playerView.player = exoPlayer
        player = exoPlayer
        playerController.player = exoPlayer

        var startIndex = INITIAL_WINDOW
        var startPosition = 0L
        // Saved progress is the position over the whole playlist in ms. The loop below subtracts
        // item durations until the rest fits inside one item. With [10000, 10000, 5000] and 23000
        // saved, 23000 becomes 13000, then 3000, so playback starts at item 2 at 3000 ms. Progress
        // at or past the total never breaks the loop and starts at item 0.
        var saved = if (intent.getBooleanExtra("reset_progress", false)) 0L else model.progressInfo.progress
        for ((index, duration) in playerController.windowDurationsMs.withIndex()) {
            if (saved < duration) {
                startIndex = index
                startPosition = saved
                break
            }
            saved -= duration
        }
        exoPlayer.setMediaItems(mediaItems, startIndex, startPosition)
        exoPlayer.prepare()
        exoPlayer.play()
    }

    /**
     * Saves the whole position for the item, and for courses and lessons the progress of each
     * drill and lesson it went through.
     */
    fun savePlayerProgress() {
        // Nothing is saved before the model has loaded.
        val holder = viewModel.results.value ?: return
        val position = playerController.totalProgressMs
        val total = playerController.totalDurationMs.toFloat()
        val drills = playerController.playlistModels.map { Pair(it.id, it.duration) }
        // Each lesson's duration is the sum of the drill durations whose ids appear in its
        // drillsListId; lessons stay null when the holder has none.
        val lessons = holder.childLessons?.map { lesson ->
            Pair(lesson.id, drills.filter { it.first in lesson.drillsListId }.sumOf { it.second })
        }
        viewModel.coroutineScopeManager.scope.launch(Dispatchers.Main + viewModel.launchContext) {
            viewModel.saveCurrentProgressForAll(position, total, drills, lessons)
        }
    }

    fun onPlayerEvent(event: PlaybackEvents.PlayerEvent) {
        when (event) {
            PlaybackEvents.PlayerEvent.VoiceDataMissing -> AlertDialog.Builder(this)
                .setMessage(R.string.player_tts_install)
                .setPositiveButton(R.string.player_tts_install_button, TtsInstallClickListener(this))
                .setNegativeButton(R.string.player_tts_later, DismissClickListener())
                .show()

            PlaybackEvents.PlayerEvent.MuteAlert -> playerBinding.controllerMuteAlert.apply {
                show()
                // The mute alert hides itself 3000 ms after it is shown.
                postDelayed({ hide() }, 3000)
            }
        }
    }

    override fun onPlay() = playerController.togglePlayPause()

    /** Starts the playlist again from its first drill. */
    override fun onPause2() {
        player?.seekTo(INITIAL_WINDOW, 0L)
        player?.play()
    }

    /** Forward by 15 s, into the next media item when this one ends sooner. */
    override fun onNext() {
        val player = player ?: return
        val index = player.currentMediaItemIndex
        val durations = playerController.windowDurationsMs
        val target = player.currentPosition + SEEK_STEP_MS
        playerController.reportPlayerEvent("player_video_rewind_forward", SEEK_STEP_MS)
        // The last item never spills over. For durations [10000, 30000], position 8000 on item 0
        // gives a target of 23000, which is past 10000, so the seek goes to item 1 at 13000.
        if (index < durations.size - 1 && target >= durations[index]) {
            player.seekTo(index + 1, target - durations[index])
        } else {
            player.seekTo(index, target)
        }
        playerController.playbackListener?.onPlaybackFinished()
    }

    /** Back to the start of the current drill, or of the previous one when at its start. */
    override fun onPrevious() {
        val player = player ?: return
        val counts = playerController.windowItemCounts
        // The result is used as a drill index into windowItemCounts, and first is the media item
        // index where that drill begins.
        val drill = playerController.findWindowIndex(player.currentMediaItemIndex)
        val first = counts.subList(0, drill).sum()
        // Only in the first second of a drill's first item does it step back a drill. For counts
        // [4, 2, 3] and item 6 at 500 ms, first is 6, so the seek goes to 6 − 2 = 4, the start of
        // drill 1.
        val target = if (player.currentMediaItemIndex == first && player.currentPosition < 1000 && drill > 0) {
            first - counts[drill - 1]
        } else {
            first
        }
        player.seekTo(target, 0L)
    }

    override fun onVideoCompleted() {
        // The whole playlist has played.
        playerController.totalProgressMs = playerController.totalDurationMs
        savePlayerProgress()
        // Without a loaded model, progress is still attempted but no result screen opens.
        val model = viewModel.results.value?.currentModel ?: return
        goodJobLauncher.launch(
            Intent(this, GoodJobActivity::class.java)
                .putExtra("model_id", model.id)
                .putExtra("model_type", model.type.name)
        )
    }
}

/*
 * Records a short feedback video with CameraX, plays it back with ExoPlayer and hands it to the
 * view model for upload. On each resume a delayed check launches the camera permission request,
 * and a grant runs initUi, which wires every button and binds the camera through initCamera. The
 * record button toggles between startRecording and stopping activeRecording. captureListener
 * receives the recorder's events, and on finalize it stores the file's URI, builds mediaSource and
 * starts playback. Upload status and upload events from the view model drive snackbars, a blocking
 * dialog and navigation to the success screen. The player, the sound pool and the recording fields
 * are shared by the lifecycle callbacks and the click listeners.
 */
package com.ixvidex.handgun.app.feedback.camera

import app.snackbar.SnackbarType as AlertType
import app.telemetry.EventLogger.logScreenView
import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.ixvidex.handgun.domain.eventbus.EventBus
import androidx.viewbinding.ViewBindings
import app.feedback.camera.HiltFragmentBase as BaseFeedbackFragment
import app.feedback.camera.CameraFeedbackViewModel
import com.airbnb.lottie.LottieAnimationView
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.databinding.FragmentCameraFeedbackBinding
import com.ixvidex.handgun.domain.states.WorkerConstrainsState
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.ui3.collectFlow
import app.ui3.hide
import app.ui3.show
import app.ui3.viewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.ui2.CustomSnackbar
import timber.log.Timber
import utils.VibrationHelper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.Executor

/**
 * Also acts as its own Player.Listener: initializePlayer registers it, so onIsPlayingChanged
 * drives the record button's progress ring and icon.
 */
class CameraFeedbackFragment : BaseFeedbackFragment(R.layout.fragment_camera_feedback), Player.Listener {

    val viewModel: CameraFeedbackViewModel by viewModels()

    val binding by viewBinding(FragmentCameraFeedbackBinding::bind)

    /**
     * Registered at construction, as the Activity Result API requires before the fragment is
     * created. Only when every requested permission is granted does it run initUi; otherwise it
     * shows the settings dialog.
     */
    private val recordPermissionRequest: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results.values.all { it }) {
                initUi()
            } else {
                showPermissionDialog()
            }
        }

    /**
     * Assigned only inside initCamera's provider callback. initUi disables the record button until
     * that callback runs, so startRecording cannot reach it uninitialised.
     */
    private lateinit var videoCapture: VideoCapture<Recorder>

    /**
     * Non-null while the record button means stop; both the tap handler and the back callback stop
     * it and clear it.
     */
    private var activeRecording: Recording? = null
    /**
     * Kept so a Finalize event can be matched by identity to the recording that produced it.
     */
    private var activeOutputOptions: FileOutputOptions? = null

    /**
     * Lazy because requireContext only works once the fragment is attached. Recorder events are
     * delivered on the main thread, so captureListener may touch views.
     */
    private val mainExecutor: Executor by lazy {
        ContextCompat.getMainExecutor(requireContext())
    }

    /**
     * Cancelled and cleared at the start of every recording.
     */
    private var timerJob: Job? = null
    /**
     * Despite its name, holds the coroutine that polls playback position for the progress ring. It
     * is launched in onIsPlayingChanged and cancelled by cancelHideTipsTimer.
     */
    private var hideTipsJob: Job? = null

    private val formatBuilder = StringBuilder()
    private val formatter = Formatter(formatBuilder)

    private var sounds: CameraSounds? = null

    private var timestampMillis: Long = 0

    /**
     * Set when the request is launched and cleared in onStop, so the ask-once rule lasts for a
     * single started period.
     */
    private var permissionRequested = false

    // Fades the tips button out once the fragment is resumed
    private val hideTipsBtnRunnable = Runnable {
        lifecycleScope.launch {
            // repeatOnLifecycle runs the block again every time the lifecycle comes back to
            // RESUMED, for as long as the launching coroutine lives. It is not a one-shot hide.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                hideTipsButton()
            }
        }
    }

    private val hideTipsTextRunnable = Runnable { hideTipsText() }

    /** The tips button's hide, as the tips and record click listeners post and remove it. */
    @JvmField val playbackListener = hideTipsBtnRunnable

    private val cameraSelectors = arrayOf(CameraSelector.DEFAULT_BACK_CAMERA, CameraSelector.DEFAULT_FRONT_CAMERA)
    /**
     * Index into cameraSelectors; it starts at 0, so the back camera is bound first.
     */
    private var cameraSelectorIndex = 0

    @JvmField var cacheSinkFactory: CacheDataSource.Factory? = null
    private var player: ExoPlayer? = null

    private var mediaSource: MediaSource? = null

    // Only available on devices that actually have a vibrator
    private val vibratorHelper by lazy {
        val context = requireContext()
        // API 31 and above reads the default vibrator from VibratorManager; older releases use the
        // deprecated vibrator service.
        val hasVibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager)
                .defaultVibrator.hasVibrator()
        } else {
            @Suppress("DEPRECATION")
            (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).hasVibrator()
        }
        if (hasVibrator) {
            VibrationHelper(context.applicationContext)
        } else {
            null
        }
    }

    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    private var feedbackDialog: AppCompatDialog? = null

    /**
     * Handles only Start and Finalize; every other recorder event falls through the when and is
     * ignored.
     */
    private val captureListener = Consumer<VideoRecordEvent> { event ->
        when (event) {
            is VideoRecordEvent.Start -> lifecycleScope.launch {
                Timber.d("CameraSounds.Type.Start: thread ${Thread.currentThread().name}")
                sounds?.play(CameraSounds.Type.Start)
            }
            is VideoRecordEvent.Finalize -> lifecycleScope.launch {
                // A recording that ends by itself frees the button; one already stopped by a tap
                // must not clear the recording started after it.
                if (event.outputOptions === activeOutputOptions) activeRecording = null
                sounds?.play(CameraSounds.Type.Stop)
                // The recorded file is what the preview plays and the upload sends.
                if (!event.hasError()) {
                    viewModel.videoUri = event.outputResults.outputUri
                    mediaSource = ProgressiveMediaSource.Factory(DefaultDataSource.Factory(requireContext()))
                        .createMediaSource(MediaItem.fromUri(event.outputResults.outputUri))
                    // Creates the player if onStop released it, then loads the new source and
                    // plays it at once.
                    initializePlayer()
                }
            }
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        Timber.d("onPlayWhenReadyChanged: $playWhenReady")
    }

    /**
     * The sound pool and the player live beyond the view, so they are freed here and not in
     * onDestroyView.
     */
    override fun onDestroy() {
        Timber.d("onDestroy: ")
        super.onDestroy()
        sounds?.let { cameraSounds ->
            Timber.d("release: ")
            cameraSounds.soundPool.release()
        }
        sounds = null
        // Tells the view model the screen is no longer active; it is set to false only here.
        viewModel.setActive(false)
        player?.release()
        player = null
    }

    override fun onResume() {
        super.onResume()
        logScreenView("CameraFeedbackFragment", "FeedbackCameraScene", null)
        // Asks once until the screen stops; later resumes launch it only when granted, so a grant
        // made in system settings is picked up when the user returns. Each grant runs initUi
        // again, which rebinds the camera.
        binding.root.postDelayed({
            val granted = REQUIRED_PERMISSIONS.all {
                ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
            }
            if (granted || !permissionRequested) {
                permissionRequested = true
                recordPermissionRequest.launch(REQUIRED_PERMISSIONS)
            }
        }, 100L)
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart: ")
        Timber.d("resumePlayer: ")
        // mediaSource survives onStop, so a finished recording loads and plays again when the
        // screen returns.
        initializePlayer()
        binding.playerView.onResume()
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop: ")
        // Cleared so the next resume may ask for the permission again.
        permissionRequested = false
        // The player is recreated in onStart; releasing it here frees the decoder while the screen
        // is hidden.
        releasePlayer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Stops any recording before leaving. The callback disables itself before re-dispatching;
        // otherwise onBackPressed would call the same callback again instead of popping the
        // screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            activeRecording?.stop()
            activeRecording = null
            isEnabled = false
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        Timber.d("subscribeUploadingEvents: ")
        viewLifecycleOwner.lifecycleScope.launch {
            // Tied to the view lifecycle, so collection stops with the view. Every event first
            // dismisses the uploading dialog that onStartUploadStatus may have shown.
            viewModel.uploadingEvents.collect { event ->
                feedbackDialog?.dismiss()
                feedbackDialog = null
                // A finished upload opens the success screen; a failed one says so.
                when (event) {
                    is EventBus.UploadingProgressEvent -> if (event.currentProgress == 100) {
                        findNavController().navigate(
                            R.id.fragmentSuccess,
                            bundleOf("model_id" to viewModel.modelId, "model_title" to viewModel.modelTitle)
                        )
                    }
                    is EventBus.UploadingErrorEvent -> notifyError2(binding.recordBtn.root, R.string.error_uploading)
                    else -> Unit
                }
            }
        }
        // Upload status values are mapped by onStartUploadStatus to snackbars or the blocking
        // dialog.
        collectFlow(viewModel.uploadStatus, ::onStartUploadStatus)
        // A recreated view on the same fragment instance would otherwise leak the previous pool.
        sounds?.let { it.soundPool.release() }
        val cameraSounds = CameraSounds()
        val context = requireContext()
        Timber.d("init: ")
        for (type in CameraSounds.Type.values()) {
            // The sound ID is stored on the enum constant itself, so it is shared by every
            // CameraSounds instance. The last load wins, and priority 1 is passed for each sound.
            type.soundId = cameraSounds.soundPool.load(context, type.resId, 1)
        }
        sounds = cameraSounds
    }

    fun initCamera() {
        val context = requireContext()
        // The provider is obtained asynchronously; the listener runs on the main executor once it
        // is ready.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        ProcessCameraProvider.getInstance(context).addListener(
            {
                val provider = cameraProviderFuture.get()
                cameraProvider = provider
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(binding.cameraPreview.surfaceProvider)
                val capture = VideoCapture.withOutput(Recorder.Builder().build())
                videoCapture = capture
                // Unbinding first lets a camera switch replace the preview and capture use cases
                // instead of adding a second set.
                provider.unbindAll()
                // Bound to the view's lifecycle, so CameraX opens and closes the camera as the
                // view starts and stops.
                camera = provider.bindToLifecycle(
                    viewLifecycleOwner,
                    cameraSelectors[cameraSelectorIndex],
                    preview,
                    capture
                )
                // Buttons are re-enabled only after binding succeeds; initUi disabled them first.
                enableCameraButtonsUI(true)
            },
            ContextCompat.getMainExecutor(context)
        )
    }

    fun enableCameraButtonsUI(enable: Boolean) {
        Timber.d("enableCameraButtonsUI: $enable")
        listOf(binding.retakeBtn, binding.switchCameraBtn, binding.recordBtn.root).forEach { view ->
            view.isEnabled = enable
        }
    }

    /**
     * Keys on the enum's position, not its name. Position 0 shows the no-connection snackbar, 5
     * the already-running snackbar and 6 the blocking dialog; any other value does nothing.
     */
    fun onStartUploadStatus(state: WorkerConstrainsState) {
        Timber.d("onStartUploadStatus: $state")
        when (state.ordinal) {
            0 -> notifyError2(binding.recordBtn.root, R.string.error_no_connection)
            5 -> notifyError2(binding.recordBtn.root, R.string.feedback_upload_running)
            6 -> {
                val context = requireContext()
                val text = context.getText(R.string.feedback_uploading)
                val dialog = AppCompatDialog(context)
                val view = LayoutInflater.from(context).inflate(R.layout.dialog_uploading, null, false)
                // Tracks which required child is missing, so the exception names the first one
                // absent: the header first, then the loading animation.
                var missingId = R.id.dialog_header
                val messageView = ViewBindings.findChildViewById<TextView>(view, R.id.dialog_header)
                if (messageView != null) {
                    missingId = R.id.loading
                    if (ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.loading) != null) {
                        val layout = view as ConstraintLayout
                        messageView.text = text
                        dialog.setContentView(layout)
                        // The dialog can't be dismissed by the user; the next event from
                        // uploadingEvents closes it.
                        dialog.setCancelable(false)
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.show()
                        feedbackDialog = dialog
                        return
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }

    fun hideTipsButton() {
        Timber.d("hideTipsButton: ")
        // Fades over 250 ms. The view is hidden only when the animation ends, so it stays laid out
        // while fading.
        val animator = ObjectAnimator.ofFloat(binding.tipsBtn, View.ALPHA, 1f, 0f).setDuration(250L)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding.tipsBtn.hide()
            }
        })
        animator.start()
        // Set at once, before the fade ends.
        binding.tipsBtn.isCheckable = false
    }

    fun cancelHideTipsTimer() {
        // Stops the progress polling that onIsPlayingChanged started.
        hideTipsJob?.cancel()
        hideTipsJob = null
    }

    fun setTipsText(animate: Boolean) {
        Timber.d("showTipsText: ")
        // Logs the "feedback_tips" event with type "true" whenever the tips are shown, animated or
        // not.
        Firebase.analytics.logEvent(
            "feedback_tips",
            Bundle().apply { putString("type", "true") }
        )
        binding.tipsText.show()
        binding.tipsBtn.show()
        // When animated, the text fades in while sliding up from 300 px below its place over 250
        // ms; otherwise it simply appears.
        if (animate) {
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(binding.tipsText, View.ALPHA, 0f, 1f),
                    ObjectAnimator.ofFloat(binding.tipsText, View.TRANSLATION_Y, 300f, 0f)
                )
                duration = 250
                start()
            }
        }
        // The tips button's label and icon now offer to hide the tips; hideTipsText swaps them
        // back.
        binding.tipsBtn.text = requireContext().getString(R.string.hide_tips)
        binding.tipsBtn.icon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_arrow_bottom_circle)
    }

    fun showTipsText(animate: Boolean) = setTipsText(animate)

    /** Steps to the next camera selector (0, 1, 0 with the back and front ones). */
    fun nextCameraSelector() {
        cameraSelectorIndex = (cameraSelectorIndex + 1) % cameraSelectors.size
    }

    fun hideTipsText() {
        Timber.d("hideTipsText: ")
        Firebase.analytics.logEvent(
            "feedback_tips",
            Bundle().apply { putString("type", "false") }
        )
        // The reverse of setTipsText: it fades out while sliding 300 px down, and the text is
        // hidden only when the animation ends.
        val animatorSet = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(binding.tipsText, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(binding.tipsText, View.TRANSLATION_Y, 0f, 300f)
            )
            duration = 250
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.tipsText.hide()
                }
            })
        }
        animatorSet.start()
        binding.tipsBtn.text = requireContext().getString(R.string.show_tips)
        binding.tipsBtn.icon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_arrow_up)
    }

    fun initializePlayer() {
        Timber.d("initializePlayer: ")
        // The player is built once per started period; prepare is called before any source exists,
        // and setMediaSource on a later call supplies one.
        if (player == null) {
            val exoPlayer = ExoPlayer.Builder(requireContext()).build()
            exoPlayer.repeatMode = Player.REPEAT_MODE_OFF
            exoPlayer.prepare()
            exoPlayer.addListener(this)
            binding.playerView.player = exoPlayer
            player = exoPlayer
        }
        // With no mediaSource, for example after retake, the player exists but has nothing to
        // play.
        player?.let { exoPlayer ->
            mediaSource?.let { mediaSource ->
                exoPlayer.setMediaSource(mediaSource)
            }
            exoPlayer.playWhenReady = true
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        Timber.d("onIsPlayingChanged: $isPlaying")
        if (isPlaying) {
            // Polls every 100 ms until cancelled or the player is released. For example, a 1500 ms
            // position in a 6000 ms clip sets the ring to 25.
            hideTipsJob = lifecycleScope.launch {
                while (isActive) {
                    val exoPlayer = player ?: break
                    val duration = exoPlayer.duration
                    // The guard skips frames while the duration is still unknown, which ExoPlayer
                    // reports as a negative value, and avoids dividing by zero.
                    if (duration > 0) {
                        binding.recordBtn.captureProgress.progress = exoPlayer.currentPosition * 100f / duration
                    }
                    delay(100L)
                }
            }
            binding.recordBtn.captureIcon.setBackgroundResource(R.drawable.ic_preview_pause)
        } else {
            val exoPlayer = player
            // Ended playback fills the ring and shows replay; any other pause shows play.
            if (exoPlayer != null && exoPlayer.playbackState == Player.STATE_ENDED) {
                cancelHideTipsTimer()
                binding.recordBtn.captureIcon.setBackgroundResource(R.drawable.ic_preview_replay)
                binding.recordBtn.captureProgress.progress = 100f
                cancelHideTipsTimer()
            } else {
                cancelHideTipsTimer()
                binding.recordBtn.captureIcon.setBackgroundResource(R.drawable.ic_preview_play)
            }
        }
    }

    fun initUi() {
        Timber.d("navigateToCapture: ")
        Timber.d("initUI: ")
        // Disabled until initCamera has bound the camera, so a tap can't reach the uninitialised
        // videoCapture.
        enableCameraButtonsUI(false)
        binding.recordBtn.root.setOnClickListener {
            val recording = activeRecording
            // No active recording means this tap starts one; otherwise the tap stops it, and
            // Finalize later loads the file into the player.
            if (recording == null) {
                startRecording()
            } else {
                recording.stop()
                activeRecording = null
            }
        }
        binding.closeBtn.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.retakeBtn.setOnClickListener {
            // Releasing the player and dropping the source clears the preview, so the next
            // initializePlayer has nothing to load until a new recording finishes.
            releasePlayer()
            mediaSource = null
            setTipsText(true)
        }
        binding.uploadBtn.setOnClickListener {
            viewModel.startUpload()
        }
        binding.tipsBtn.setOnClickListener {
            // Toggles on the text's current visibility, so the button label set by setTipsText and
            // hideTipsText stays in step.
            if (binding.tipsText.visibility == View.VISIBLE) {
                hideTipsText()
            } else {
                setTipsText(true)
            }
        }
        binding.switchCameraBtn.setOnClickListener {
            // Cycles 0, 1, 0 across the two selectors, then rebinds with the newly chosen camera.
            cameraSelectorIndex = (cameraSelectorIndex + 1) % cameraSelectors.size
            initCamera()
        }
        setTipsText(false)
        initCamera()
    }

    fun notifyError2(view: View, message: Int) {
        Timber.d("notifyError()")
        val root = binding.root
        val text = getString(message)
        // The snackbar is attached to the root and uses the given view as its anchor.
        CustomSnackbar.SnackbarFactory.make(root, text, AlertType.ERROR, view).show()
    }

    fun releasePlayer() {
        Timber.d("releasePlayer: ")
        // Pauses the view before releasing, then clears the field so initializePlayer builds a
        // fresh player.
        binding.playerView.onPause()
        player?.release()
        player = null
    }

    fun showPermissionDialog() {
        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(R.string.mandatory_permission_title)
            setMessage(R.string.camera_mandatory_permission_description)
            // Opens this app's details page in system settings; the resume check picks up a grant
            // made there.
            setPositiveButton(R.string.open_system_settings) { _, _ ->
                startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", requireContext().packageName, null)
                    )
                )
            }
            setNegativeButton(R.string.exit) { dialog, _ -> dialog.dismiss() }
            create().show()
        }
    }

    fun startRecording() {
        binding.recordBtn.root.isClickable = true
        // Any previous timer is cancelled, and the timer and retake views are hidden while
        // recording.
        timerJob?.cancel()
        timerJob = null
        binding.timerContainer.hide()
        binding.retakeBtn.hide()
        val context = requireContext()
        // The name has second precision, in the form Feedback-recording-yyyy-MM-dd-HH-mm-ss.mp4,
        // using Locale.US so digits stay ASCII.
        val fileName = "Feedback-recording-" +
            SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(System.currentTimeMillis())
        // The feedbacks folder sits beside the cache directory inside the app's data directory;
        // mkdirs creates it when it is missing.
        val dir = File("${context.cacheDir.parentFile?.absolutePath}/feedbacks/")
        dir.mkdirs()
        val file = File(dir, "$fileName.mp4")
        val outputOptions = FileOutputOptions.Builder(file)
            .setFileSizeLimit(100000000L)
            .build()
        // Assigned before start, so the Finalize event for this recording matches it by identity.
        activeOutputOptions = outputOptions
        // withAudioEnabled is not called, so CameraX records video only; events go to
        // captureListener on the main thread.
        activeRecording = videoCapture.output
            .prepareRecording(context, outputOptions)
            .start(mainExecutor, captureListener)
    }

    companion object {
        /**
         * Only the camera permission is requested, which matches the video-only recording.
         */
        private var REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
        private val VIDEO_QUALITY: Quality = Quality.HD
    }
}

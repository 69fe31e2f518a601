package com.ixvidex.handgun.app.feedback.details

import android.animation.ObjectAnimator
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.databinding.FragmentPlayerFeedbackBinding
import com.ixvidex.handgun.domain.exceptions.Failure
import domain.models.FeedbackDomainModel
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui3.getDimensionPixels
import app.ui3.hide
import app.ui3.observeFragmentNullable
import app.ui3.observeWithOwner
import app.ui3.show
import app.ui3.viewBinding
import app.player.feedback.BackPressCallback
import app.player.feedback.DetailsClickListener
import app.player.feedback.FeedbackInsetsListener
import app.player.feedback.PlayerFeedbackViewModel as GetDrillsListUseCase
import app.player.feedback.HiltFeedbackFragment
import app.player.feedback.PlayerClickListener
import app.player.feedback.PlayerControllerClickListener
import app.player.feedback.PlayerControlsController
import app.player.feedback.SheetStateCallback
import app.player.feedback.ViewEndActionListener
import dev.chrisbanes.insetter.Insetter as ViewConfigurator
import dev.chrisbanes.insetter.windowInsetTypesOf as insetTypesOf
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.listeners.PageSelectionListener
import logging.AppLogger
import app.snackbar.SnackbarType as SnackbarTypes
import app.ui2.CustomSnackbar
import app.telemetry.EventLogger

/**
 * Plays a feedback video with a fading placeholder and a bottom answer sheet. The player exists
 * only between onStart and onStop.
 */
class PlayerFeedbackFragment : HiltFeedbackFragment(R.layout.fragment_player_feedback),
    PageSelectionListener
{

    /*********************************************************************************************
     * Properties
     ********************************************************************************************/

    companion object {
        /**
         * Bundle key for whether playback should start automatically after the view is recreated.
         */
        private const val KEY_AUTO_PLAY = "auto_play"
    }

    /**
     * The Exo data source factory for cached player media.
     */
    @Inject
    lateinit var cacheFactory: CacheDataSource.Factory

    /**
     * The ExoPlayer  media item source.
     */
    private var mediaSource: ProgressiveMediaSource? = null

    /**
     * The ExoPlayer video controller.
     */
    private val playerController = PlayerControlsController()

    /**
     * The ExoPlayer.
     */
    private var exoPlayer: ExoPlayer? = null

    /**
     * Should autoplay start.
     */
    private var startAutoPlay = false

    /**
     * The bottom sheet behavior.
     */
    lateinit var answerBehavior: BottomSheetBehavior<ConstraintLayout>

    /**
     * The fragment view binding.
     */
    val binding: FragmentPlayerFeedbackBinding by viewBinding(
        FragmentPlayerFeedbackBinding::bind
    )

    var isStarted = false

    /**
     * The fragment view model.
     */
    private val viewModel: GetDrillsListUseCase by viewModels()


    /*********************************************************************************************
     * Callback methods
     ********************************************************************************************/

    /**
     * Called when Fragment is being permanently removed from the FragmentManager
     */
    override fun onDestroy() {

        AppLogger.logger.log("onDestroy: ")

        super.onDestroy()

        // Reset the current model id
        FirebaseCrashlytics.getInstance().setCustomKey("model_id", "null")

        // Normally already null, because onStop released it. This only releases a player still
        // held at destroy time.
        exoPlayer?.release()
        exoPlayer = null

    }

    /**
     * Called when Fragment is visible to the user and actively running.
     */
    override fun onResume() {

        super.onResume()

        // Log the event
        AppLogger.logger.log("onResume: ")
        // Logged on every resume, so returning to the screen counts as a new view.
        EventLogger.logScreenView(
            PlayerFeedbackFragment::class.java.simpleName,
            "FeedbackDetailsScene",
            null
        )

    }

    /**
     * Called to retrieve per-instance state from an activity before being killed so that the state
     * can be restored in onCreate or onRestoreInstanceState
     */
    override fun onSaveInstanceState(bundle: Bundle) {

        AppLogger.logger.log("onSaveInstanceState: ")

        // Holds the playing state captured in onStop. A recreated view resumes playback only if it
        // was playing before.
        bundle.putBoolean(KEY_AUTO_PLAY, startAutoPlay)
    }

    /**
     * Called when Fragment is visible to the user. This is generally tied to Activity.onStart()
     * of the containing Activity's lifecycle.
     */
    override fun onStart() {

        super.onStart()

        // Start the player
        AppLogger.logger.log("onStart: ")
        AppLogger.logger.log("resumePlayer: startAutoPlay $startAutoPlay")

        // Start the player
        initializePlayer(prepareOnly = false)
        binding.player.onResume()

    }

    /**
     * Called when Fragment is no longer started. This is generally tied to Activity.onStop of
     * the containing Activity's lifecycle.
     */
    override fun onStop() {

        super.onStop()

        // Stop the player
        AppLogger.logger.log("onStop: ")
        AppLogger.logger.log("releasePlayer: ")

        binding.player.onPause()

        // Read isPlaying before release. The saved flag then decides whether the next onStart or a
        // restored view starts playing again.
        exoPlayer?.also { player ->
            startAutoPlay = player.isPlaying
        }

        // The player is rebuilt in onStart, so each started period gets its own instance. Nulling
        // it lets initializePlayer and onFeedbackLoaded detect that.
        exoPlayer?.release()
        exoPlayer = null

    }

    /**
     * Called immediately after onCreateView has returned, but before any saved state has been
     * restored in to the view.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {

        // Log the event
        AppLogger.logger.log("onViewCreated: $view")

        // Set up the player controller
        val controllerBinding = binding.controller
        playerController.binding = controllerBinding
        AppLogger.logger.log("initPlayerController: ")
        playerController.controllerVisible = false
        playerController.showController(false)
        playerController.binding.root
            .setOnClickListener(PlayerClickListener(playerController, 0))
        playerController.binding.exoPlay
            .setOnClickListener(PlayerControllerClickListener(playerController, 0))
        // Playback state changes reach onPageSelected through this listener, which reacts to
        // Player.STATE_READY.
        playerController.playbackListener = this

        // Set model data change listener
        observeFragmentNullable(
            viewModel.feedback,
            ::onFeedbackLoaded
        )

        // Set failure change listener
        observeWithOwner(
            viewModel.failure,
            ::notifyError
        )

        // Instantiate the input view insets
        val viewConfig = ViewConfigurator.builder()
            .padding(insetTypesOf(navigationBars = true))
            .setOnApplyInsetsListener(FeedbackInsetsListener(this))

        // Init the content view
        viewConfig
            .applyToView(binding.root)

        // Load the feedback
        AppLogger.logger.log("loadFeedback: modelId ${viewModel.modelId}")
        // The result arrives through viewModel.feedback and viewModel.failure, whose observers are
        // registered above.
        viewModel.viewModelScope.launch(viewModel.dispatcher) {
            viewModel.fetchFeedback()
        }

        // Grab the loading view
        val loadingView = binding.loading

        // Show the loading progress
        loadingView
            .show()

        // Hide the video controller
        val controllerRoot = binding.controller.root

        // Hide the video controller
        controllerRoot
            .visibility = View.INVISIBLE

        // Check if we have values from the bundle
        if (savedInstanceState != null) {

            // Extract values
            startAutoPlay = savedInstanceState
                .getBoolean(
                    KEY_AUTO_PLAY
                )

        } else {

            // Clear any current player start position
            AppLogger.logger.log("clearStartPosition: ")

            // Set the flag
            startAutoPlay = true

        }

        // Get the view
        val root = binding.root

        // Check if the layout is not needed anymore
        if (root.isLaidOut && !root.isLayoutRequested) {

            // Init the bottom sheets
            setupAnswerSheet(this)

        } else {

            // Listen for any layout changes
            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

                // Runs once, after the first layout pass. setupAnswerSheet reads view heights,
                // which are still zero before layout, so the listener removes itself first to
                // avoid resizing the sheet on every later layout change.
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {

                    // Remove the listener
                    view.removeOnLayoutChangeListener(this)

                    // Init the bottom sheets
                    setupAnswerSheet(this@PlayerFeedbackFragment)

                }

            })

        }

        // Set the back press action
        val backPressListener = BackPressCallback(this)
        // Bound to the view lifecycle, so the callback is dropped when the view is destroyed and
        // recreated views do not stack callbacks.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(
                this.viewLifecycleOwner,
                onBackPressed = { backPressListener(this) }
            )

    }


    /*********************************************************************************************
     * Other methods
     ********************************************************************************************/

    /**
     * Listener for the video player's playback state change.
     */
    override fun onPageSelected(
        state: Int
    ) {

        // Check if playing has started
        if (state == Player.STATE_READY) {

            // Get the foreground view
            val root = binding.playerRoot
            // This foreground covers the player until playback is ready. It then fades out and is
            // removed.
            val layout = binding.playerForeground

            // Get the view index
            val viewIndex = root
                .indexOfChild(layout)

            // Check if the view is attached
            if (viewIndex != -1) {

                // Only when the foreground is still a child of playerRoot. The action removes the
                // faded view only while the fragment is resumed; otherwise it stays in place at
                // zero alpha.
                AppLogger.logger.log("onModelLoaded: startAnimation!")

                // Hide the loading progress
                binding.loading
                    .hide()

                // Create the action
                val action: (View) -> Unit = { view ->

                    // Check if the fragment is resumed
                    if (lifecycle
                            .currentState
                            .isAtLeast(Lifecycle.State.RESUMED)
                    ) {

                        // Grab the root layout
                        binding.playerRoot
                            .removeView(view)

                    }

                }

                // Start the animator to fade out the foreground view
                ObjectAnimator.ofFloat(
                    layout,
                    View.ALPHA,
                    1f, 0f
                ).apply {
                    // Fade lasts 400 ms.
                    duration = 400
                    addListener(
                        ViewEndActionListener(layout, action)
                    )
                    start()
                }

            }
        }
    }

    /**
     * Sets the models loading listener.
     */
    private fun onFeedbackLoaded(
        /** the feedback to be rendered */
        feedback: FeedbackDomainModel
    ) {

        // Extract the video url
        val url: String? = feedback.note

        // Log the event
        AppLogger.logger.log("onFeedbackLoaded: url=$url")

        // Update tile
        binding.title.text = feedback.answer?.answer

        // Save the current model id
        FirebaseCrashlytics.getInstance().setCustomKey("model_id", feedback.id)

        // Grab the controller layout
        val controllerLayout = binding.controller.root

        // Show the controller
        controllerLayout
            .show()

        // Check if valid url
        if (!url.isNullOrEmpty()) {

            // Play the video
            AppLogger.logger.log("playPreview: startAutoPlay $startAutoPlay videoPreview $url")

            // Prepare the Media item
            val mediaItem = MediaItem
                .fromUri(Uri.parse(url))

            // Prepare the media source
            mediaSource = ProgressiveMediaSource
                .Factory(cacheFactory)
                .createMediaSource(mediaItem)

            // Set the media item
            val player = exoPlayer
            // With no player yet, initializePlayer creates one, attaches the new source and forces
            // the controller visible. With a live player, only the source is swapped.
            if (player == null) {
                initializePlayer(prepareOnly = true)
            } else {
                player.setMediaSource(mediaSource!!)
            }

            // Mute player
            exoPlayer?.volume = 0f

            // Play now
            exoPlayer?.playWhenReady = startAutoPlay

        } else {

            // Notify the listener
            onPageSelected(Player.STATE_READY)

            // Show error
            binding.root.let {

                // Without a video URL, onPageSelected is called directly to clear the loading view
                // and foreground anyway. The error is anchored to the answer sheet so it is not
                // hidden behind it.
                CustomSnackbar.SnackbarFactory.make(
                    it,
                    getString(R.string.error_unavailable_feedback),
                    SnackbarTypes.ERROR,
                    binding.answerLayout
                ).show()
            }

        }

    }

    // Shows the failure's class name and message in one error snackbar.
    private fun notifyError(
        failure: Failure,
    ) {

        // Show error
        binding.root
            .let { view ->

                CustomSnackbar.SnackbarFactory.make(
                    view,
                    getString(R.string.error_message,
                        failure.javaClass.simpleName,
                        failure.message
                    ),
                    SnackbarTypes.ERROR
                )
                    .show()

            }

    }

    // Must run after the root is laid out, because the peek height is derived from measured
    // heights.
    private fun setupAnswerSheet(fragment: PlayerFeedbackFragment) {

        fragment.answerBehavior = BottomSheetBehavior
            .from(fragment.binding.answerLayout)
        val context = fragment.requireContext()

        fragment.answerBehavior.apply {

            // Change the state of the bottom sheet
            isFitToContents = true
            // The sheet starts collapsed at the peek height set below.
            state = BottomSheetBehavior.STATE_COLLAPSED
            isHideable = false

        }
        val playerRoot = fragment.binding.playerRoot
        val layoutParams = playerRoot.layoutParams
        // The player root must sit in a parent that gives it MarginLayoutParams, or this cast
        // throws.
        val margin = (layoutParams as ViewGroup.MarginLayoutParams)
            .topMargin

        val playerHeight = fragment.binding.player
            .height
        val rootHeight = fragment.binding.root
            .height
        // Space left below the player. For example, a root of 2000 px, a player of 900 px and a
        // top margin of 100 px leave 1000 px.
        val spaceHeight = rootHeight - playerHeight - margin

        AppLogger.logger.log("initAnswerView: root h=$rootHeight player h=$playerHeight space h=$spaceHeight")

        // Grab the panel height
        val panelHeight = context
            .getDimensionPixels(R.dimen.feedback_min_answer_height)

        // Change the sheet height
        fragment.answerBehavior.apply {

            // Set the peek height
            peekHeight = if (spaceHeight < panelHeight) {
                // The peek height never drops below feedback_min_answer_height. If the space is
                // 200 px and the minimum is 300 px, the sheet peeks 300 px. Otherwise it fills the
                // whole 1000 px space.
                panelHeight
            } else {
                spaceHeight
            }

            // Half the root height, e.g. 1000 for a 2000 px root.
            expandedOffset = fragment.binding.root.height / 2

        }

        // Register the listener
        fragment.answerBehavior
            .addBottomSheetCallback(
                SheetStateCallback(fragment)
            )

        // Set the answer layout listener
        fragment.binding.clickable
            .setOnClickListener(DetailsClickListener(fragment, 0))

    }

    /**
     * Initializes the video player view.
     */
    private fun initializePlayer(
        prepareOnly: Boolean
    ) {

        // Debug the event
        AppLogger.logger.log("initializePlayer: startAutoPlay $startAutoPlay")

        // Check if player is setup
        if (exoPlayer == null) {

            // Set up the player
            val player = ExoPlayer.Builder(
                requireContext(),
            ).build().apply {
                // Loops the single clip indefinitely.
                repeatMode = Player.REPEAT_MODE_ONE
                volume = 0f
                prepare()
            }

            // Pass the player to the controller
            playerController.player = player

            // Register the listener
            player.addListener(playerController)

            // Pass the player to the video view
            binding.player
                .player = player

            // Save the player
            exoPlayer = player

        }

        // Set the media item
        exoPlayer?.also { player ->

            // Check if player has
            // a media item ready
            if (mediaSource != null) {
                // mediaSource is still null on the first onStart, before the feedback has loaded.
                // In that case onFeedbackLoaded supplies it later. After a stop/start cycle the
                // kept source is attached to the new player.
                player
                    .setMediaSource(
                        mediaSource!!
                    )
            }

            // Force controller to show
            if (prepareOnly) {

                // Force controller to show
                playerController
                    .showController(true)

            }

            // Start auto play
            player.playWhenReady = startAutoPlay

        }

    }


}

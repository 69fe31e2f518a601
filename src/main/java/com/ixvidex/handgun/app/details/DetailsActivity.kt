/*
 * Shows one catalogue item, plays its looping preview, and drives a single action button through
 * download, purchase, subscription and playback states. onCreate reads the model_id and model_type
 * extras, registers handlers on the view model's observables, and asks the view model to load the
 * item. onModelLoaded fills the header and list, builds cached video and audio preview sources,
 * and starts the purchase or local-status checks. Those checks come back through
 * onSubscriptionExist, isItemPurchased and onLocalStatusLoaded, which restyle the button. The two
 * ExoPlayer instances exist only between onStart and onStop, which saves their positions and the
 * autoplay flag so the next onStart can rebuild them. While a download runs,
 * subscribeDownloadingEvents collects EventBus download events to move the button's progress and
 * to report errors or cancels.
 */
package com.ixvidex.handgun.app.details

import android.animation.ObjectAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.text.StaticLayout
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.feedback.FeedbackActivity
import com.ixvidex.handgun.app.player.PlayerActivity
import com.ixvidex.handgun.domain.eventbus.EventBus
import com.ixvidex.handgun.domain.exceptions.Failure
import domain.base.BaseModel as BaseDomainModel
import app.domain.cache.CacheState as CacheLocalState
import domain.models.DownloadResult as WorkerConstrainsState
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import app.reminder.VisitCounter
import databinding.DetailsBinding
import databinding.SheetSafeRulesBinding
import app.listeners.BaseInjectActivity as BaseDetailsActivity
import app.listeners.DetailsCallbacks as DetailsItemListener
import app.listeners.DetailsViewModel
import app.listeners.PlaybackControls as PlaybackController
import app.listeners.PageSelectionListener as PlaybackStateListener
import app.ui3.getDimensionFloat as dimen
import app.ui3.getDimensionPixels as dimenPixelSize
import app.ui3.gone
import app.ui3.observe
import app.ui3.observeEvent
import app.ui3.observeFailure
import app.ui3.visible
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.launch
import domain.types.PurchaseType as AccessType
import domain.types.ContentType
import types.ItemType
import app.snackbar.SnackbarType
import app.ui2.CustomSnackbar.SnackbarFactory as AppSnackbar
import domain.models.TaskDomainModel as TaskModel
import kotlinx.coroutines.Job
import com.ixvidex.handgun.app.saferules.SafeRulesActivity
import timber.log.Timber
import app.telemetry.EventLogger

/**
 * Its onModelLoaded2, onPurchaseUpdated, onPageSelected and getSnackbarContainer overrides are
 * reached through its base class and listener interfaces, and onCreate registers it as the
 * listener of playbackController.
 */
class DetailsActivity : BaseDetailsActivity(), DetailsItemListener, PlaybackStateListener {
    @Inject
    lateinit var cacheFactory: CacheDataSource.Factory

    @Inject
    lateinit var analyticsLogger: EventLogger

    /**
     * Built on first access with no locking, because it is only touched on the main thread.
     * setContentView in onCreate is its first use.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { DetailsBinding.inflate(layoutInflater) }

    val viewModel: DetailsViewModel by viewModels()

    /**
     * Gets each player as it is built and is added as a listener of the video player only. It also
     * owns the controller view bound in onCreate.
     */
    private val playbackController = PlaybackController()

    /**
     * Created only when the review callback in onModelLoaded first runs.
     */
    private val reviewManager by lazy {
        ReviewManagerFactory.create(applicationContext)
    }

    /**
     * Set in onCreate before any model arrives. onModelLoaded feeds it with setData.
     */
    lateinit var controller: DetailsRecyclerController

    /**
     * Non-null only while a player is alive: created in onStart, or in onModelLoaded if still
     * null, and released and nulled in onStop and onDestroy.
     */
    var videoPlayer: ExoPlayer? = null
    var audioPlayer: ExoPlayer? = null
    /**
     * Built in onModelLoaded and kept across onStop, so each onStart can attach the same source to
     * the new player.
     */
    var previewVideoSource: ProgressiveMediaSource? = null
    var previewAudioSource: ProgressiveMediaSource? = null

    var audioResumePending: Boolean = false
    /**
     * Written in onStop and read by initializePlayer. A stored position of 0 leaves the flag
     * false, so no seek is made.
     */
    var hasVideoResumePosition: Boolean = false
    var videoResumePosition: Long = 0
    /**
     * Same pairing as the video fields, used by initializeAudioPlayer.
     */
    var hasAudioResumePosition: Boolean = false
    var audioResumePosition: Long = 0
    /**
     * Starts false. onCreate sets it to true on a fresh launch or restores it from "auto_play".
     * onStop copies the video player's playWhenReady into it, so a paused preview stays paused
     * after returning.
     */
    var autoPlay = false

    @Inject
    lateinit var sceneVisitCounter: VisitCounter

    /**
     * Launchers are registered as property initializers because the Activity Result API requires
     * registration before the activity reaches STARTED.
     */
    private val playerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    private val subscriptionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    @JvmField val ratingLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    private val feedbackLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Timber.d("onCreate: $savedInstanceState")

        setContentView(binding.root)

        // The controller view is wired here before any player exists. Players are handed to it
        // later in initializePlayer and initializeAudioPlayer.
        playbackController.initPlayerController(binding.controller)
        playbackController.listener = this

        observe(viewModel.model) { onModelLoaded(it) }

        observe(viewModel.localState) { onLocalStatusLoaded(it) }

        observe(viewModel.subscriptionExist) { onSubscriptionExist(it) }

        observe(viewModel.itemPurchased) { isItemPurchased(it) }

        observeEvent(viewModel.purchasedSku) { onItemPurchased(it) }

        // Passes true so a user toggle shows a snackbar. onModelLoaded passes false for the
        // initial icon, so no snackbar appears on load.
        observe(viewModel.bookmarkStatus) { onBookmarkStatusChanged(it, true) }

        observe(viewModel.dynamicLink) { onDynamicLinkCreated(it) }

        observe(viewModel.startDownloadStatus) { onStartDownloadStatus(it) }

        // On failure, notifyDetailsError also falls back to the download button unless the item is
        // already cached.
        observeFailure(viewModel.failure) { notifyDetailsError(it) }

        // Initial look until the model arrives: spinner shown, controller hidden but still taking
        // layout space, and the button gone until a handler calls setButtonStyle.
        binding.loading.visible()

        binding.controller.root.visibility = View.INVISIBLE

        binding.button.gone()

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The collapsing toolbar title is filled from the model in onModelLoaded.
        title = ""

        // Tints the up arrow with textColorPrimary. SRC_ATOP keeps the icon's shape and replaces
        // its colour.
        binding.toolbar.navigationIcon?.let { navigationIcon ->
            val textColor = ContextCompat.getColor(this, R.color.textColorPrimary)
            navigationIcon.colorFilter = PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP)
        }

        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // verticalOffset runs from 0 down to -range, so the controller fades from 1 to 0 as the
        // bar collapses. For example, range 300 and offset -150 give alpha 0.5. The range > 0
        // guard avoids dividing by zero before layout.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val range = appBarLayout.totalScrollRange
            if (range > 0) {
                binding.controller.root.alpha = 1f + verticalOffset.toFloat() / range
            }
        })

        // Runs once, just before the first draw, and clears any padding the app bar has by then.
        binding.appBar.doOnPreDraw {
            binding.appBar.setPadding(0, 0, 0, 0)
        }

        binding.bookmark.setOnClickListener { viewModel.toggleBookmark() }
        binding.share.setOnClickListener { viewModel.createDynamicLink() }

        val resources = resources

        controller = DetailsRecyclerController(resources, this)
        binding.recycler.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@DetailsActivity)
            setController(controller)
        }

        // Both extras are required. If either is missing, the activity finishes and removes its
        // task without loading anything.
        val modelId = intent.getStringExtra("model_id")
        val modelType = intent.getStringExtra("model_type")

        Timber.d("onCreate: modelId $modelId modelType $modelType")

        if (modelId != null && modelType != null) {
            // Tags crash reports with the current item. onDestroy resets the key to "null".
            FirebaseCrashlytics.getInstance().setCustomKey("model_id", modelId)

            // Runs in lifecycleScope, so it is cancelled when the activity is destroyed. The
            // answer arrives through the subscriptionExist observer.
            lifecycleScope.launch {
                viewModel.checkSubscription()
            }

            // ItemType.valueOf throws IllegalArgumentException if model_type is not the exact name
            // of a constant.
            viewModel.getDetailsModel(modelId, ItemType.valueOf(modelType))

            // A recreated activity keeps the user's play or pause choice. A fresh start autoplays.
            if (savedInstanceState != null) {
                autoPlay = savedInstanceState.getBoolean("auto_play")
            } else {
                Timber.d("clearStartPosition: ")
                autoPlay = true
            }
        } else {
            finishAndRemoveTask()
        }

    }

    /**
     * When onStop has already released both players, these calls find null and do nothing.
     */
    override fun onDestroy() {
        Timber.d("onDestroy: ")
        super.onDestroy()

        FirebaseCrashlytics.getInstance().setCustomKey("model_id", "null")

        videoPlayer?.release()
        audioPlayer?.release()

        videoPlayer = null
        audioPlayer = null
    }

    /**
     * resetPosition is false here, so the controller's visibility is not forced. Saved positions
     * and autoPlay are applied inside the two initializers.
     */
    override fun onStart() {
        super.onStart()
        Timber.d("onStart: ")
        Timber.d("resumePlayer: startAutoPlay $autoPlay")

        initializePlayer(resetPosition = false)
        initializeAudioPlayer()

        // Paired with the onPause calls in onStop.
        binding.playerView.onResume()
        binding.audioPlayerView.onResume()
    }

    /**
     * Positions must be read before release, because a released player can no longer be queried.
     */
    override fun onStop() {
        super.onStop()
        Timber.d("onStop: ")
        Timber.d("releasePlayer: ")

        binding.playerView.onPause()
        binding.audioPlayerView.onPause()

        // max clamps a negative position to 0. Only the video player's playWhenReady is kept, and
        // the audio player later takes the same flag.
        videoPlayer?.let { player ->
            videoResumePosition = max(0L, player.currentPosition)
            hasVideoResumePosition = videoResumePosition > 0

            autoPlay = player.playWhenReady
        }

        audioPlayer?.let { player ->
            audioResumePosition = max(0L, player.currentPosition)
            hasAudioResumePosition = audioResumePosition > 0
        }

        // Players are released and nulled so onStart builds fresh ones.
        videoPlayer?.release()
        audioPlayer?.release()

        videoPlayer = null
        audioPlayer = null
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume: ")

        // Logs a screen view and a content-view event on every resume, tagged with the view
        // model's item type and id.
        EventLogger.logScreenView(
            "DetailsActivity",
            "DetailsScene",
            mapOf("type" to viewModel.modelType.name, "id" to viewModel.getModelId())
        )

        analyticsLogger.logEvent(
            "fb_mobile_content_view",
            bundleOf(
                "fb_content_type" to viewModel.modelType.name,
                "fb_content_id" to viewModel.getModelId()
            )
        )
    }

    /**
     * Since API 28 this runs after onStop, so the saved flag reflects the video player's last
     * playWhenReady.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Timber.d("onSaveInstanceState: ")
        outState.putBoolean("auto_play", autoPlay)
    }

    override fun getSnackbarContainer(): ViewGroup = binding.root

    /**
     * Sends the same event name and id to Firebase Analytics and to the injected logger.
     */
    private fun logDownloadEvent(event: String, value: String) {
        Firebase.analytics.logEvent(event, bundleOf("id" to value))

        analyticsLogger.logEvent(event, bundleOf("id" to value))
    }

    /**
     * Re-enables the button and hides its progress. A DownloadingErrorEvent gets the retry style,
     * and any other event, such as a cancel, gets the plain download style. Both restart
     * startDownload on tap.
     */
    private fun onDownloadingError(event: EventBus.DownloadingEvent) {
        Timber.d("onDownloadingError() called with: event = [$event]")

        binding.button.isClickable = true
        binding.button.showProgress = false

        if (event is EventBus.DownloadingErrorEvent) {
            setErrorButtonStyle { startDownload() }
        } else {
            setNeedDownloadButtonStyle { startDownload() }
        }
    }

    fun startLesson(resetPosition: Boolean) = openPlayer(resetPosition)

    /**
     * The player opens only after SAFE_RULES_ACCEPTED_NEW (default false) is true, or for Medicine
     * content. Without a loaded model the content check is false, so the gate applies.
     * resetPosition is forwarded as reset_progress.
     */
    fun openPlayer(resetPosition: Boolean) {
        val rulesAccepted = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("SAFE_RULES_ACCEPTED_NEW", false)
        val isTechSecurity = viewModel.model.value?.contentType == ContentType.Medicine

        if (!rulesAccepted && !isTechSecurity) {
            showSafeRulesSheet()
        } else {
            Intent(this@DetailsActivity, PlayerActivity::class.java).apply {
                putExtra("model_id", viewModel.getModelId())
                putExtra("model_type", viewModel.modelType.name)
                putExtra("reset_progress", resetPosition)
            }.also(playerLauncher::launch)
        }
    }

    /**
     * The player is built once per start, with REPEAT_MODE_ONE looping the preview, and is added
     * as playbackController's listener. The later block runs on every call and reattaches the
     * retained source.
     */
    private fun initializePlayer(resetPosition: Boolean) {
        Timber.d("initializePlayer: startAutoPlay $autoPlay")

        if (videoPlayer == null) {
            val player = ExoPlayer.Builder(applicationContext).build()

            player.repeatMode = Player.REPEAT_MODE_ONE
            player.prepare()

            videoPlayer = player

            playbackController.videoPlayer = player

            player.addListener(playbackController)

            binding.playerView.setPlayer(player)
        }

        // setMediaSource resets the position, so the saved position must be applied with seekTo
        // after it, or it would be lost.
        videoPlayer?.let { player ->
            previewVideoSource?.let { player.setMediaSource(it) }

            if (hasVideoResumePosition) {
                player.seekTo(videoResumePosition)
            }

            // Only onModelLoaded passes true, when no player existed yet, and this forces the
            // controller visible.
            if (resetPosition) {
                playbackController.updateControllerVisibility(true)
            }

            // The video stays muted because sound comes from the separate audio player.
            player.volume = 0f
            player.playWhenReady = autoPlay
        }
    }

    /**
     * Mirrors initializePlayer for the audio preview. The true flag makes the player handle audio
     * focus, and this player is not added as a listener of playbackController.
     */
    private fun initializeAudioPlayer() {
        Timber.d("initializeAudioPlayer: startAutoPlay $autoPlay")

        if (audioPlayer == null) {
            val player = ExoPlayer.Builder(applicationContext).apply {
                val audioAttributes = AudioAttributes.Builder()
                    .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                    .setUsage(C.USAGE_MEDIA)
                    .build()
                setAudioAttributes(audioAttributes, true)
            }.build()

            player.repeatMode = Player.REPEAT_MODE_ONE
            player.prepare()

            audioPlayer = player

            playbackController.audioPlayer = player

            binding.audioPlayerView.setPlayer(player)
        }

        audioPlayer?.let { player ->
            previewAudioSource?.let { player.setMediaSource(it) }

            if (hasAudioResumePosition) {
                player.seekTo(audioResumePosition)
            }

            // PREVIEW_MUSIC_ENABLE defaults to true. When it is false the preview still plays in
            // sync, but at volume 0.
            val enable = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("PREVIEW_MUSIC_ENABLE", true)
            player.volume = if (enable) 1f else 0f
            player.playWhenReady = autoPlay
        }
    }

    /**
     * The icon always follows the flag. The snackbar text matches the new state and appears only
     * when isFirstTime is true.
     */
    private fun onBookmarkStatusChanged(isBookmarked: Boolean, isFirstTime: Boolean) {
        Timber.d("onBookmarkStatusChanged $isBookmarked")

        binding.bookmark.setImageResource(if (isBookmarked) R.drawable.ic_bookmark else R.drawable.ic_bookmark_border)

        if (isFirstTime) {
            val root = binding.root
            val text = root.resources.getString(
                if (isBookmarked) R.string.hw_details_bookmark_add else R.string.hw_details_bookmark_delete
            )
            AppSnackbar.make(root, text, SnackbarType.BOOKMARKS, binding.button, null, null).show()
        }
    }

    /**
     * The result comes back through startDownloadStatus into onStartDownloadStatus. Until then the
     * button is disabled and shows the in-progress text, with no icon.
     */
    fun startDownload() {
        viewModel.startDownload()

        setButtonStyle(R.color.white, R.color.grayDark, null)

        binding.button.apply {
            isClickable = false
            text = getString(R.string.hw_details_button_process)
        }
    }

    private fun setErrorButtonStyle(listener: View.OnClickListener) {
        Timber.d("setErrorButtonStyle: ")

        binding.button.text = getString(R.string.hw_details_button_error)

        setButtonStyle(R.color.white, R.color.textColorPrimary, R.drawable.ic_replay)

        binding.button.setOnClickListener(listener)
    }

    /**
     * Every style goes through here, so this is also what makes the button visible. The icon, when
     * given, is tinted with the text colour. Passing null removes any earlier icon.
     */
    private fun setButtonStyle(@ColorRes bg: Int, @ColorRes textColor: Int, @DrawableRes icon: Int?) {
        if (icon != null) {
            binding.button.icon = ResourcesCompat.getDrawable(resources, icon, null)
            binding.button.iconTint = ColorStateList.valueOf(ResourcesCompat.getColor(resources, textColor, null))
        } else {
            binding.button.icon = null
        }

        binding.button.visible()

        binding.button.backgroundTintList = ColorStateList.valueOf(ResourcesCompat.getColor(resources, bg, null))
        binding.button.setTextColor(ResourcesCompat.getColor(resources, textColor, null))
    }

    /**
     * Opens another details screen for the tapped item, using the same extras that onCreate
     * requires.
     */
    override fun onModelLoaded2(id: String, type: ItemType) {
        Timber.d("onLessonClick: $id")

        startActivity(Intent(this@DetailsActivity, DetailsActivity::class.java).apply {
            putExtra("model_id", id)
            putExtra("model_type", type.name)
        })
    }

    private fun setNeedDownloadButtonStyle(listener: View.OnClickListener) {
        Timber.d("setNeedDownloadButtonStyle: ")

        binding.button.isClickable = true

        // Picks the label by the type's ordinal. An ordinal above 3 throws
        // NoWhenBranchMatchedException.
        binding.button.text = when (viewModel.modelType.ordinal) {
            0 -> resources.getString(R.string.hw_details_button_download_book)
            1 -> resources.getString(R.string.hw_details_button_download_video)
            2 -> resources.getString(R.string.hw_details_button_download_audio)
            3 -> resources.getString(R.string.hw_details_button_download_other)
            else -> throw NoWhenBranchMatchedException()
        }

        setButtonStyle(R.color.white, R.color.textColorPrimary, R.drawable.ic_download)

        binding.button.setOnClickListener(listener)
    }

    /**
     * The threshold picks the style: 99.5 gives watch again (reset), 50 gives continue (no reset),
     * and 0 gives start (reset). The value 98 itself falls into continue.
     */
    private fun setPlayButtonStyle(@FloatRange(from = 0.0, to = 100.0) percentProgress: Float) {
        Timber.d("setPlayButtonStyle: percentProgress $percentProgress")

        when {
            percentProgress > 98f -> setWatchAgainButtonStyle { openPlayer(true) }
            percentProgress > 0f -> setContinueWatchButtonStyle { openPlayer(false) }
            else -> setStartPlayButtonStyle { openPlayer(true) }
        }
    }

    private fun setWatchAgainButtonStyle(listener: View.OnClickListener) {
        Timber.d("setWatchAgainButtonStyle: ")

        binding.button.text = getString(R.string.hw_details_button_watch_again)

        setButtonStyle(R.color.textColorPrimary, R.color.grayDark, R.drawable.ic_watch_again)

        binding.button.setOnClickListener(listener)
    }

    private fun setContinueWatchButtonStyle(listener: View.OnClickListener) {
        Timber.d("setContinueWatchButtonStyle: ")

        binding.button.text = getString(R.string.hw_details_button_continue)

        setButtonStyle(R.color.textColorPrimary, R.color.grayDark, R.drawable.ic_play)

        binding.button.setOnClickListener(listener)
    }

    private fun setStartPlayButtonStyle(listener: View.OnClickListener) {
        Timber.d("setStartPlayButtonStyle: ")

        // Same ordinal mapping as setNeedDownloadButtonStyle, with play labels.
        binding.button.text = when (viewModel.modelType.ordinal) {
            0 -> resources.getString(R.string.hw_details_button_read_book)
            1 -> resources.getString(R.string.hw_details_button_play_video)
            2 -> resources.getString(R.string.hw_details_button_play_audio)
            3 -> resources.getString(R.string.hw_details_button_play_other)
            else -> throw NoWhenBranchMatchedException()
        }

        setButtonStyle(R.color.textColorPrimary, R.color.grayDark, R.drawable.ic_play)

        binding.button.setOnClickListener(listener)
    }

    /**
     * Shows the price as the button text, and a tap starts the purchase of id through the view
     * model.
     */
    private fun setPurchaseStateToButton2(id: String, price: Double, currencyCode: String) {
        Timber.d("setPurchaseStateToButton() called with: id = [$id], price = [$price], currencyCode = [$currencyCode]")

        binding.button.visible()

        // Formats in the device locale with at most two fraction digits. A trailing '.' left by
        // the format is dropped. Currency.getInstance throws IllegalArgumentException for an
        // unknown code.
        val priceStr = NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
            maximumFractionDigits = 2
            currency = Currency.getInstance(currencyCode)
        }.format(price).let { string ->
            if (string.last() == '.') string.slice(0 until string.length - 1) else string
        }

        binding.button.text = getString(R.string.hw_details_price_format, priceStr)

        setButtonStyle(R.color.textColorPrimary, R.color.grayDark, null)

        binding.button.setOnClickListener { viewModel.purchase(this, id) }
    }

    /**
     * Accepting only opens SafeRulesActivity and closes the sheet. openPlayer shows the sheet
     * again until SAFE_RULES_ACCEPTED_NEW reads true.
     */
    private fun showSafeRulesSheet() {
        val inflater = LayoutInflater.from(this)
        val bindingSheet = SheetSafeRulesBinding.inflate(inflater)

        val dialog = BottomSheetDialog(this)
        dialog.setContentView(bindingSheet.root)
        dialog.setCancelable(true)
        dialog.show()

        with(bindingSheet) {
            acceptButton.setOnClickListener {
                startActivity(Intent(this@DetailsActivity, SafeRulesActivity::class.java))
                dialog.dismiss()
            }
        }
    }

    /**
     * Holds the running collector so the next subscribe call can cancel it.
     */
    private var downloadingEvents: Job? = null

    private fun subscribeDownloadingEvents() {
        // One collector at a time: a new subscription replaces the previous one.
        downloadingEvents?.cancel()
        // repeatOnLifecycle with CREATED keeps collecting until the activity is destroyed,
        // including while stopped.
        downloadingEvents = lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            EventBus.downloadingEvents.collect { event ->
                Timber.d("subscribeDownloadingEvents: $event")
                // Errors and cancels name only the item whose download was started, so an item
                // downloading as part of it takes them as well.
                val isOwnDownload = event.currentId == viewModel.getModelId() ||
                    viewModel.localState.value in listOf(CacheLocalState.Waiting, CacheLocalState.Downloading)

                // Start and finish are only logged, for any item id.
                when (event) {
                    is EventBus.DownloadingStartEvent -> logDownloadEvent("download_started", event.currentId)
                    is EventBus.DownloadingFinishEvent -> logDownloadEvent("download_finished", event.currentId)

                    is EventBus.DownloadingProgressEvent -> {
                        val itemId = event.currentId

                        // Progress is shown only for this screen's own item.
                        if (itemId == viewModel.getModelId()) {
                            Timber.d("subscribeDownloadingEvents: progress ${event.currentProgress}")

                            val progress = event.currentProgress

                            if (!binding.button.showProgress) {
                                binding.button.showProgress = true
                            }

                            // Event progress runs 0 to 100 and the button takes 0 to 1, so 42
                            // becomes 0.42.
                            binding.button.progress = progress / 100f

                            // Compares with a tolerance because progress is a float. Setting
                            // localState to Exist triggers onLocalStatusLoaded through its
                            // observer, which switches the button to a play style.
                            if (abs(progress - 100f) < 0.001f) {
                                binding.button.showProgress = false
                                binding.button.isClickable = true

                                viewModel.localState.value = CacheLocalState.Exist
                            }
                        }
                    }

                    is EventBus.DownloadingErrorEvent -> {
                        // Failures are always logged. The button is reset only for this item's
                        // download, and a null message falls back to the generic text.
                        logDownloadEvent("download_failed", event.currentId)
                        if (isOwnDownload) {
                            onDownloadingError(event)
                            notifyErrorMessage(binding.button, event.message ?: getString(R.string.hw_message_error_download))
                        }
                    }

                    is EventBus.DownloadingCancelEvent -> {
                        logDownloadEvent("download_canceled", event.currentId)
                        if (isOwnDownload) {
                            onDownloadingError(event)
                            AppSnackbar.make(
                                binding.root,
                                getString(R.string.hw_message_cancel_download),
                                SnackbarType.ATTENTION,
                                binding.button,
                                null,
                                null
                            ).show()
                        }
                    }
                }
            }
        }
        }
    }

    /**
     * On Player.STATE_READY, the cover fades out over 400 ms and is then removed. The indexOfChild
     * check makes this run only while the cover is still attached, so it happens once.
     */
    override fun onPageSelected(state: Int) {
        if (state == Player.STATE_READY) {
            if (binding.playerContainer.indexOfChild(binding.playerForeground) != -1) {
                Timber.d("onModelLoaded: startAnimation!")

                binding.playerForegroundLottie.gone()

                val foreground = binding.playerForeground

                ObjectAnimator.ofFloat(foreground, View.ALPHA, 1f, 0f).apply {
                    duration = 400
                    doOnEnd { binding.playerContainer.removeView(foreground) }
                    start()
                }
            }
        }
    }

    /**
     * Fills the screen from the loaded model and then starts the preview and the button-state
     * queries.
     */
    private fun onModelLoaded(model: BaseDomainModel) {
        Timber.d("onModelLoaded $model")

        val title = model.title

        binding.collapsingToolbar.title = title

        // The paid label appears only for non-premium users on Subscription items.
        if (!viewModel.isPremium) {
            when (model.purchaseType) {
                AccessType.Subscription -> {
                    binding.paid.visible()

                    // Lift the label above the title once the root has a measured width
                    binding.root.doOnLayout { parent ->
                        val staticLayoutWidth = parent.width - dimenPixelSize(R.dimen.fsql_margin_end)
                        val paint = TextPaint().apply {
                            isAntiAlias = true
                            textSize = dimen(R.dimen.plcl_subscription_text_size_regular).toFloat()
                            typeface = binding.collapsingToolbar.expandedTitleTypeface
                        }

                        val sl = StaticLayout.Builder.obtain(title, 0, title.length, paint, staticLayoutWidth).build()

                        Timber.d("initSubscriptionLabel: sl = ${sl.height}, width = $staticLayoutWidth")

                        val paid = binding.paid
                        (paid.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            bottomMargin = dimenPixelSize(R.dimen.fsql_margin_bottom) + sl.height
                        }.also {
                            paid.layoutParams = it
                        }
                    }
                }

                else -> binding.paid.gone()
            }
        } else {
            binding.paid.gone()
        }

        controller.setData(model)

        // Passes false so the initial icon shows no snackbar.
        onBookmarkStatusChanged(model.isBookmarked, false)

        binding.loading.gone()

        // The animation fades in over 250 ms after a 100 ms delay. It is hidden again in
        // onPageSelected once the video is ready.
        binding.playerForegroundLottie.visible()
        binding.playerForegroundLottie.alpha = 0f

        ObjectAnimator.ofFloat(binding.playerForegroundLottie, View.ALPHA, 0f, 1f).apply {
            startDelay = 100
            duration = 250
            start()
        }

        binding.controller.root.visible()

        // With no video preview, only an error is shown. No sources, purchase or status queries,
        // or review prompt follow.
        if (model.videoPreview.isEmpty()) {
            notifyErrorResId(null, R.string.hw_message_error_preview)
        } else {
            Timber.d("playPreview: startAutoPlay $autoPlay")

            val mediaSourceFactory = ProgressiveMediaSource.Factory(cacheFactory)

            // Both streams share the cache-backed factory. audioPreview is parsed as given.
            previewVideoSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(Uri.parse(model.videoPreview)))
            previewAudioSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(Uri.parse(model.audioPreview)))

            // An existing player just takes the new source. Otherwise it is built with
            // resetPosition true. setMediaSource returns Unit, so the Elvis branch runs only when
            // the player is null.
            videoPlayer?.let { player ->
                previewVideoSource?.let(player::setMediaSource)
            } ?: initializePlayer(resetPosition = true)

            audioPlayer?.let { player ->
                previewAudioSource?.let(player::setMediaSource)
            } ?: initializeAudioPlayer()

            // Re-applies mute and the autoplay flag to whichever players now exist.
            videoPlayer?.volume = 0f
            videoPlayer?.playWhenReady = autoPlay
            audioPlayer?.playWhenReady = autoPlay

            // Ordinal 3 is read as a TaskModel: with a product id its in-app status is queried,
            // and without one the local status is checked. Every other type queries purchases by
            // model id.
            when (model.type.ordinal) {
                3 -> {
                    val purchaseId = (model as TaskModel).productId
                    if (!purchaseId.isNullOrEmpty()) {
                        viewModel.getInAppPurchaseStatus(purchaseId)
                    } else {
                        viewModel.checkLocalStatus()
                    }
                }

                else -> viewModel.myInAppPurchase(model.id)
            }

            val localStorage = PreferenceManager.getDefaultSharedPreferences(this)

            // Until RATE_APP_DIALOG_SHOWED is true, each load reports a visit to the counter. When
            // the counter runs the callback, the review flow is requested and launched only if the
            // request succeeded.
            if (!localStorage.getBoolean("RATE_APP_DIALOG_SHOWED", false)) {
                sceneVisitCounter.countVisit("details_app_review_key", 4, false) {
                    reviewManager.requestReviewFlow().addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            reviewManager.launchReviewFlow(this, task.result)
                        }
                    }
                }
            }
        }
    }

    private fun onLocalStatusLoaded(state: CacheLocalState) {
        Timber.d("onDrillsStatusLoaded() called with: state = [$state]")

        // Clears the progress bar before any style is applied.
        binding.button.showProgress = false

        // Each local state gets its button style.
        when (state) {
            CacheLocalState.NotExist -> setNeedDownloadButtonStyle { startDownload() }
            // A missing model or progress counts as 0, which gives the start style.
            CacheLocalState.Exist -> setPlayButtonStyle(viewModel.model.value?.progressInfo?.percentProgress ?: 0f)
            CacheLocalState.Waiting -> {
                Timber.d("onDownloadingInProgress: ")
                // Waiting and Downloading both resubscribe and lock the button, and differ only in
                // text.
                subscribeDownloadingEvents()
                setButtonStyle(R.color.white, R.color.grayDark, null)
                binding.button.isClickable = false
                binding.button.text = getString(R.string.hw_details_button_waiting)
            }
            CacheLocalState.Downloading -> {
                Timber.d("onDownloadingInProgress: ")
                subscribeDownloadingEvents()
                setButtonStyle(R.color.white, R.color.grayDark, null)
                binding.button.isClickable = false
                binding.button.text = getString(R.string.hw_details_button_downloading)
            }
            CacheLocalState.Error -> setErrorButtonStyle { startDownload() }
        }
    }

    /**
     * A subscriber goes on to the local status check. Otherwise the button fades in over 100 ms as
     * a subscribe button.
     */
    private fun onSubscriptionExist(isExist: Boolean) {
        Timber.d("onSubscriptionExist $isExist")

        if (isExist) {
            viewModel.checkLocalStatus()
        } else {
            binding.button.visible()

            ObjectAnimator.ofFloat(binding.button, View.ALPHA, 0f, 1f).setDuration(100).start()

            binding.button.text = getString(R.string.hw_details_button_subscribe)

            setButtonStyle(R.color.textColorPrimary, R.color.grayDark, null)

            binding.button.setOnClickListener { viewModel.subscribe(this) }
        }
    }

    private fun isItemPurchased(isPurchased: Boolean) {
        Timber.d("isItemPurchased $isPurchased")

        // A purchased item goes on to the local status check. Otherwise the price comes from the
        // model's purchase. A null model or null purchase leaves the button as it is.
        if (isPurchased) {
            Timber.d("isItemPurchased: isTaskLocalExist")

            viewModel.checkLocalStatus()
        } else {
            viewModel.model.value?.let { model ->
                (model as TaskModel).purchase?.let { price ->
                    setPurchaseStateToButton2(price.id, price.price, price.currencyCode)
                }
            }
        }
    }

    /**
     * Null or empty SKUs are ignored. Only a SKU equal to the model's productId refreshes the
     * local state and sets result code 105 with model_id and purchase_id for the caller. Any other
     * SKU only hides the progress.
     */
    private fun onItemPurchased(sku: String?) {
        Timber.d("onItemPurchased: called with: sku = [$sku]")

        if (sku.isNullOrEmpty()) {
            return
        }

        val modelArg = viewModel.model.value

        binding.progress.hide()

        modelArg?.let {
            val taskModel = it as TaskModel

            Timber.d("onItemPurchased: taskModel $taskModel")

            if (sku == taskModel.productId) {
                viewModel.checkLocalStatus()

                Intent().apply {
                    putExtra("model_id", it.id)

                    putExtra("purchase_id", sku)
                }.also { intent -> setResult(105, intent) }
            }
        }
    }

    private fun onDynamicLinkCreated(link: String) {
        Timber.d("onDynamicLinkCreated: url $link")

        // Shares the link as plain text through a chooser titled by item type. When no app can
        // take the intent, an error is shown instead.
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, link)
        }.also { intent ->
            if (intent.resolveActivity(packageManager) != null) {
                // Same ordinal mapping as the button labels. An ordinal above 3 throws.
                val itemTypeName = getString(when (viewModel.modelType.ordinal) {
                    0 -> R.string.kht_book_genitive_key
                    1 -> R.string.kht_video_genitive_key
                    2 -> R.string.kht_audio_genitive_key
                    3 -> R.string.kht_other_genitive_key
                    else -> throw NoWhenBranchMatchedException()
                })

                startActivity(Intent.createChooser(intent, getString(R.string.hw_details_share_message, itemTypeName)))
            } else {
                notifyErrorResId(binding.button, R.string.hw_message_error_share)
            }
        }
    }

    private fun onStartDownloadStatus(status: WorkerConstrainsState) {
        Timber.d("onStartDownloadStatus: status $status")

        // Each refusal shows its message; only Success starts listening for download events.
        when (status) {
            WorkerConstrainsState.NoInternet -> notifyErrorResId(binding.button, R.string.hw_message_error_network_error)
            WorkerConstrainsState.LowMemory -> notifyErrorResId(binding.button, R.string.hw_message_error_low_memory)
            WorkerConstrainsState.AccessDenied -> notifyErrorResId(binding.button, R.string.hw_message_error_access_denied)
            WorkerConstrainsState.AlreadyRun -> notifyErrorMessage(binding.button, getString(R.string.hw_message_info_downloading, viewModel.getModelId()))
            WorkerConstrainsState.EmptyList, WorkerConstrainsState.ModelNotExist -> notifyErrorResId(binding.button, R.string.hw_message_error_unknown_error)
            WorkerConstrainsState.Success -> subscribeDownloadingEvents()
        }

        // Any refusal restores the button colours on a later message-queue pass. The text and
        // clickable state set by startDownload are left unchanged.
        if (status != WorkerConstrainsState.Success) {
            binding.root.post { setButtonStyle(R.color.white, R.color.textColorPrimary, null) }
        }
    }

    /**
     * Already-cached content keeps its play button. Anything else offers the download again.
     */
    private fun notifyDetailsError(failure: Failure) {
        Timber.d("notifyDetailsError $failure")
        notifyFailure(failure, null)

        if (viewModel.localState.value != CacheLocalState.Exist) {
            setNeedDownloadButtonStyle { startDownload() }
        }
    }

    /**
     * Logs the feedback state by its ordinal, with "null" when there is no model or state. Then it
     * opens FeedbackActivity with navigation type 1 for the given id and title.
     */
    override fun onPurchaseUpdated(id: String, title: String) {
        Timber.d("onFeedbackClick() called with: id = [$id], title = [$title]")

        val state = when (viewModel.model.value?.feedbackState?.ordinal) {
            0 -> "empty"
            3 -> "reviewed"
            2 -> "unviewed"
            1 -> "waiting"
            else -> "null"
        }

        Firebase.analytics.logEvent("get_feedback_from_details", bundleOf("type" to state))

        Intent(this, FeedbackActivity::class.java).apply {
            putExtra("feedback_navigation_type", 1)
            putExtra("model_title", title)
            putExtra("model_id", id)
        }.also(feedbackLauncher::launch)
    }

    companion object {
        const val NO_FLAGS = 0
    }
}

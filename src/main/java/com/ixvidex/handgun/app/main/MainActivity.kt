/*
 * Hosts the main screen behind a splash screen. onCreate wires navigation and the view-model
 * observers, then a coroutine checks for a stored user and either hands off to AuthActivity or
 * QuestionnaireActivity, or reveals the app bar, nav host and bottom navigation and sets up
 * search, the bookmark badge, notification permission and back handling. The splash stays up while
 * isContentLoading is true, so every exit of the start flow clears it. Version thresholds posted
 * to homeState pick an immediate or flexible Play update flow, and onActivityResult, onResume and
 * the shared installStateListener carry that flow on.
 */
package com.ixvidex.handgun.app.main

import android.Manifest
import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.doOnNextLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import app.ui3.makeGrowWithFade
import bottomnav.ItemSelectedListener
import callbacks.PermissionResultCallback
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.auth.AuthActivity
import com.ixvidex.handgun.app.auth.questionnaire.QuestionnaireActivity
import com.ixvidex.handgun.domain.exceptions.Failure
import domain.models.InAppUpdateDomainModel
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.reminder.VisitCounter
import databinding.ActivityMainBinding
import app.dialog.ConfirmDialogBuilder
import app.ui3.TextChangeWatcher
import app.ui3.getVersionName
import app.ui3.hide
import app.ui3.isAppVersionLower
import app.main.helpers.subscribeBookmarkEventsCoroutine
import app.main.helpers.bookmarksCountCoroutine
import repository.BillingRepository
import app.ui3.observeActivity
import app.ui3.observeActivityNullable
import app.ui3.show
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.feedback.list.MainMenuClickListener
import app.feedback.list.MultiActionClickListener
import app.feedback.list.PlayerClickListener
import logging.AppLogger
import app.main.helpers.BackPressCallback
import app.base.BaseLanguageActivity
import app.main.helpers.BookmarkEventViewModel
import main.CloseDialogClickListener
import main.CompleteUpdateClickListener
import app.main.helpers.MainViewModel
import main.NavigationListener
import app.main.helpers.SearchTextWatcher
import app.main.helpers.SearchViewModel
import app.main.helpers.SoftPaywallNavigator
import main.UpdateFailureListener
import main.UpdateStateListener
import app.ui2.CustomSnackbar
import app.auth.ui.SceneTransitionAnimator
import app.snackbar.SnackbarType
import java.util.concurrent.TimeUnit

class MainActivity : InjectableMainActivity() {

    //region Variables

    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityMainBinding.inflate(layoutInflater) }
    /**
     * checkIsSearchRestored writes a restored query of two or more characters into this view
     * model's query value.
     */
    val searchViewModel by viewModels<SearchViewModel>()
    /**
     * Its bookmarkEvents feed onBookmarkChanged, and onCreate launches
     * subscribeBookmarkEventsCoroutine with this activity in a separate coroutine.
     */
    private val bookmarksViewModel by viewModels<BookmarkEventViewModel>()
    /**
     * Supplies the use cases and repositories the start flow reads, plus the bookmarksCount,
     * homeState, failureEvent and hasSearchResult streams observed here.
     */
    private val mainViewModel by viewModels<MainViewModel>()

    /**
     * Assigned in onCreate from the nav host. isOnSearchDestination checks isInitialized and
     * returns false before that assignment.
     */
    lateinit var navController: NavController
    /**
     * lateinit and not assigned in this class, so it must be set before checkUserAndSetup reaches
     * countVisit. Otherwise that access throws UninitializedPropertyAccessException.
     */
    lateinit var sceneVisitCounter: VisitCounter

    /**
     * Read by the splash keep-on-screen condition. Each of the three exits of checkUserAndSetup
     * sets it to false, which lets the splash dismiss.
     */
    private var isContentLoading = true
    var pendingSearchRestore = false
    /**
     * True when onCreate received a saved bundle. In that case onUserAlreadyExist calls
     * checkIsSearchRestored before the search views are set up.
     */
    private var isStateRestored = false

    //endregion

    //region In-App Update
    /**
     * Set before onCreate by the graph or a harness where no Play Store is present (the library's
     * FakeAppUpdateManager); otherwise the Play Store's manager is used.
     */
    var appUpdateManagerOverride: AppUpdateManager? = null

    /**
     * Resolved on first access, so appUpdateManagerOverride only takes effect if it is set before
     * then. onResume, checkAppUpdate and onDestroy are the places that touch it.
     */
    val appUpdateManager: AppUpdateManager by lazy {
        appUpdateManagerOverride ?: AppUpdateManagerFactory.create(this)
    }

    /**
     * A single instance shared across calls: checkAppUpdate registers it when a flexible flow
     * starts, and onDestroy unregisters it.
     */
    private val installStateListener = UpdateStateListener(this)
    //endregion

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultCallback(1))

    //region ActivityCycle

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.logger.d("onCreate: isRestored = ${savedInstanceState != null}")
        // installSplashScreen has to run before super.onCreate. The keep condition is polled until
        // isContentLoading turns false.
        val splashScreen = installSplashScreen()
        // Keep the splash screen until the start flow has finished
        splashScreen.setKeepOnScreenCondition { isContentLoading }

        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        navController = navHostFragment.navController

        // The graph is inflated by hand so startFragment is forced as the start destination before
        // setGraph. The null argument gives the start destination no arguments.
        val graph = navController.navInflater.inflate(R.navigation.main_nav_graph)
        graph.setStartDestination(R.id.startFragment)
        navController.setGraph(graph, null)

        // These observers are attached before the start flow launches, so homeState and bookmark
        // counts set later in onUserAlreadyExist and getBookmarksCount reach inAppUpdateStatus and
        // the badge.
        observeActivityNullable(mainViewModel.bookmarksCount, ::updateBookmarksBadge)

        observeActivityNullable(mainViewModel.homeState, ::inAppUpdateStatus)

        observeActivityNullable(bookmarksViewModel.bookmarkEvents, ::onBookmarkChanged)

        // Failures are reported without an anchor view. A timeout failure ends this activity
        // inside notifyFailure.
        observeActivity(mainViewModel.failureEvent) { notifyFailure(it, null) }

        // Must be set before the launch below. lifecycleScope runs on Dispatchers.Main.immediate,
        // so the start flow can reach onUserAlreadyExist, which reads this flag, before onCreate
        // returns if nothing suspends.
        this.isStateRestored = savedInstanceState != null

        // The start flow runs in lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        this.lifecycleScope.launch {
            val isUserExist = mainViewModel.authUseCase.repository.isUserExist()
            checkUserAndSetup(this@MainActivity, isUserExist)
        }
        lifecycleScope.launch { subscribeBookmarkEventsCoroutine(this@MainActivity) }
    }

    /**
     * Routes the start flow three ways. With no user, it goes to AuthActivity. With a user,
     * non-empty questionnaire question ids and fetchUser returning false, it goes to
     * QuestionnaireActivity. Otherwise it may run the soft paywall visit counter and then shows
     * the main content.
     */
    private suspend fun checkUserAndSetup(activity: MainActivity, isUserExist: Boolean) {
        AppLogger.logger.w("isUserExist: $isUserExist")
        if (isUserExist) {
            // A null or empty collection skips the fetchUser check entirely and falls through to
            // the main content.
            val completedQuestionIds: Collection<Int>? =
                activity.mainViewModel.questionnaireUseCase.repository.getQuestionnaireParams().questions

            if (!completedQuestionIds.isNullOrEmpty()) {
                if (!activity.mainViewModel.questionnaireStateUseCase.repository.fetchUser()) {
                    // finishAfterTransition closes this activity once the transition to the next
                    // one has played. Clearing isContentLoading lets the splash go away.
                    activity.startActivity(Intent(activity, QuestionnaireActivity::class.java))
                    activity.finishAfterTransition()
                    activity.isContentLoading = false
                    return
                }
            }

            // The cast requires the paywall dependency to be a BillingRepository. Any other type
            // throws ClassCastException at this point.
            val isSubscribed = (activity.mainViewModel.paywallUseCase.dependency as BillingRepository).isSubscribed()
            // Only the presence of the extra is checked, not its value. A null intent or null
            // extras count as absent.
            val goodJoob = activity.intent?.extras?.containsKey("is_from_good_joob") == true

            // The visit counter runs only when the extra is absent and there is no subscription.
            // It receives the soft_paywall_visit_key preference key, 5, true and a
            // SoftPaywallNavigator for this activity.
            if (!goodJoob && !isSubscribed) {
                activity.sceneVisitCounter.countVisit(
                    "soft_paywall_visit_key",
                    5,
                    true,
                    SoftPaywallNavigator(activity)
                )
            }

            // The main content is set up before isContentLoading is cleared, so the splash hands
            // off to a populated screen.
            onUserAlreadyExist(activity)

            activity.isContentLoading = false
        } else {
            activity.startActivity(Intent(activity, AuthActivity::class.java))
            activity.finishAfterTransition()
            activity.isContentLoading = false
        }
    }

    /**
     * The order matters here. homeState is set first, which triggers inAppUpdateStatus through the
     * observer. The content is then shown and the bookmark count requested. Navigation listeners
     * are attached next. A restored search text is read before setupSearchViews adds the text
     * watcher. Notification permission and back handling come last.
     */
    private fun onUserAlreadyExist(activity: MainActivity) {
        AppLogger.logger.d("onUserAlreadyExist: ")
        // Tags later Crashlytics reports with the current screen.
        FirebaseCrashlytics.getInstance().setCustomKey("screen", "HomeScene")
        activity.mainViewModel.fistVisitRepository.localRepository.saveStartActivity(MainActivity::class.java.name)
        // Assigning homeState drives inAppUpdateStatus through the observer registered in
        // onCreate.
        activity.mainViewModel.homeState.value =
            activity.mainViewModel.inAppUpdateUseCase.repository.getUpdateVersions()

        showMainContent(activity)
        getBookmarksCount(activity)
        setupBottomNavigation()
        if (isStateRestored) {
            checkIsSearchRestored()
        }
        setupSearchViews()
        checkPostNotificationsPermission()
        initBackPressCallback()
    }
    //endregion

    //region UI

    private fun showMainContent(activity: MainActivity) {
        // The views are made visible first so they get a layout pass. If the app bar is already
        // laid out with no pending layout, the animation starts at once; otherwise it waits for
        // the next layout, so animateIn always runs on laid-out views.
        AppLogger.logger.d("showMainContent: ")
        binding.appBar.show()
        binding.navHostFragment.show()
        binding.navView.show()

        if (binding.appBar.isLaidOut && !binding.appBar.isLayoutRequested) {
            SceneTransitionAnimator.animateIn(
                binding.appBar,
                binding.navHostFragment,
                binding.navView
            )
        } else {
            binding.appBar.doOnNextLayout {
                SceneTransitionAnimator.animateIn(
                    activity.binding.appBar,
                    activity.binding.navHostFragment,
                    activity.binding.navView
                )
            }
        }
    }

    private fun getBookmarksCount(activity: MainActivity) {
        // The work runs in the view model's scope on its dispatcher, so it is not tied to this
        // activity instance. This call does not touch the badge; the bookmarksCount observer does.
        val viewModel = activity.mainViewModel
        AppLogger.logger.d("getBookmarksCount: ")
        viewModel.viewModelScope.launch(viewModel.dispatcher) {
            bookmarksCountCoroutine(viewModel)
        }
    }

    /**
     * For a positive count, it plays makeGrowWithFade(1.3f) followed by makeGrowWithFade(1f), then
     * shows the number; for example, 3 shows "3". A zero or negative count only hides the badge
     * and leaves its old text in place.
     */
    fun updateBookmarksBadge(count: Int) {
        AppLogger.logger.d("setBookmarksCount: count $count")
        if (count > 0) {
            AnimatorSet().apply {
                play(binding.tvBookmarksCount.makeGrowWithFade(1.3f))
                    .before(binding.tvBookmarksCount.makeGrowWithFade(1f))
                start()
            }
            binding.tvBookmarksCount.text = count.toString()
            binding.tvBookmarksCount.show()
        } else {
            binding.tvBookmarksCount.hide()
        }
    }

    /**
     * Does nothing when getVersionName returns null. The hard threshold is checked first, so a
     * version below both thresholds gets only the immediate flow with code 1002. A version below
     * only the soft threshold gets the flexible flow with code 1001, subject to the one-day wait.
     */
    private fun inAppUpdateStatus(model: InAppUpdateDomainModel) {
        getVersionName()?.let { versionName ->
            AppLogger.logger.d("inAppUpdateStatus() called with: model = [$model] versionName $versionName")
            when {
                isAppVersionLower(versionName, model.hardVersion) -> {
                    AppLogger.logger.w("inAppUpdateStatus: NEED HARD UPDATE")
                    checkAppUpdate(AppUpdateType.IMMEDIATE, 1002)
                }

                isAppVersionLower(versionName, model.softVersion) -> {
                    val lastShowTime =
                        PreferenceManager.getDefaultSharedPreferences(this)
                            .getLong("LAST_SOFT_UPDATE_SHOW_TIME", -1)
                    AppLogger.logger.w(
                        "inAppUpdateStatus: NEED SOFT UPDATE $lastShowTime"
                    )
                    // A value of -1 means no cancel time has been stored yet. For example, a
                    // cancel 23 hours ago gives 82,800,000 ms, which is not greater than
                    // 86,400,000, so the flow is skipped until a full day has passed.
                    if (lastShowTime == -1L || (System.currentTimeMillis() - lastShowTime) > TimeUnit.DAYS.toMillis(
                            1
                        )
                    ) {
                        checkAppUpdate(
                            AppUpdateType.FLEXIBLE,
                            1001
                        )
                    }
                }

                else -> {
                    AppLogger.logger.w("inAppUpdateStatus: LAST VERSION")
                }
            }
        }
    }

    /**
     * Only the Boolean half of the pair is read. True picks the added text and false the removed
     * text, and the snackbar is given the bottom nav view.
     */
    private fun onBookmarkChanged(state: Pair<*, Boolean>) {
        AppLogger.logger.d(
            "onBookmarkChanged() called with: state = [$state]"
        )
        val root = binding.root
        val bottomNav = binding.navView
        val stringRes = when (state.second) {
            true -> root.resources.getString(R.string.feedback_bookmark_added)
            false -> root.resources.getString(R.string.feedback_bookmark_removed)
        }
        CustomSnackbar.SnackbarFactory.make(root, stringRes, SnackbarType.BOOKMARKS, bottomNav).show()
    }

    /**
     * The root layout serves as the container for snackbars shown by the base class.
     */
    override fun getSnackbarContainer(): ViewGroup {
        return binding.root
    }

    /**
     * A timeout shows a short toast with the failure's class name and message, then finishes the
     * activity. Every other failure goes to the base handler with the given view.
     */
    override fun notifyFailure(failure: Failure, view: View?) {
        if (failure is Failure.TimeoutException) {
            Toast.makeText(
                this,
                getString(
                    R.string.feedback_error_timeout,
                    failure::class.java.simpleName,
                    failure.message
                ),
                Toast.LENGTH_SHORT
            ).show()
            this.finish()
        } else {
            super.notifyFailure(failure, view)
        }
    }
    //endregion

    //region SearchView

    private fun setupSearchViews() {
        // Each header button listener receives this activity and 1. The clear button resets search
        // and drops focus.
        binding.listIvMenu.setOnClickListener(MainMenuClickListener(this, 1))
        binding.listIvAction.setOnClickListener(MultiActionClickListener(this, 1))
        binding.listIvPlayer.setOnClickListener(PlayerClickListener(this, 1))
        binding.searchClear.setOnClickListener { resetSearch(true) }
        // Text changes in tvSearch reach SearchTextWatcher through the TextChangeWatcher wrapper.
        val watcher = TextChangeWatcher(SearchTextWatcher(this))
        binding.tvSearch.addTextChangedListener(watcher)

        // Collects hasSearchResult for as long as lifecycleScope lives. Each value sets the action
        // button's enabled state, text colour and stroke background together, so the three always
        // match.
        this@MainActivity.lifecycleScope.launch {
            mainViewModel.hasSearchResult.collectLatest { isResultExist ->
                AppLogger.logger.d("onHasSearchResultChanged() called with: isResultExist = [$isResultExist]")
                binding.listIvAction.isEnabled = isResultExist
                binding.listTvAction.setTextColor(
                    binding.listTvAction.resources.getColor(
                        if (isResultExist) R.color.color_blue else R.color.color_deactivated,
                        null
                    )
                )
                binding.listTvAction.setBackgroundResource(
                    if (isResultExist) R.drawable.bg_stroke_blue else R.drawable.bg_stroke_deactivated
                )
            }
        }
    }

    /**
     * When stopSearchES is true, focus is dropped as well. In both cases the text is emptied,
     * which notifies the text watcher added in setupSearchViews, and the clear button is hidden.
     */
    fun resetSearch(stopSearchES: Boolean) {
        if (stopSearchES) {
            binding.tvSearch.clearFocus()
        }
        binding.tvSearch.setText(null)
        binding.searchClear.hide()
    }

    //endregion

    //region Init Methods

    private fun setupBottomNavigation() {
        AppLogger.logger.d("setupBottomNavigation: ")
        // Bottom navigation selection and destination changes are both handled by listener objects
        // that receive this activity.
        binding.navView.setOnItemSelectedListener(ItemSelectedListener(this))

        val listener = NavigationListener(this)
        navController.addOnDestinationChangedListener(listener)
    }

    /**
     * Acts only when the search destination is current. For example, "a" only shows the clear
     * button, "ab" also crossfades the background and sets the query to "ab", and empty text does
     * nothing.
     */
    private fun checkIsSearchRestored() {
        AppLogger.logger.d("checkIsSearchRestored: ")
        if (isOnSearchDestination()) {
            val searchText = binding.tvSearch.text?.toString()
            AppLogger.logger.d("checkIsSearchRestored: RESTORE REQUEST $searchText")
            searchText?.let {
                if (it.isNotEmpty() && binding.searchClear.visibility == View.GONE) {
                    binding.searchClear.show()
                }
                if (it.length > 1) {
                    crossFadeBackground(
                        from = R.drawable.content_white,
                        to = R.drawable.content
                    )
                    searchViewModel.query.value = it
                }
            }
        }
    }

    fun isOnSearchDestination(): Boolean {
        if (!::navController.isInitialized) {
            return false
        }
        // Returns false when there is no current destination.
        return navController.currentDestination?.id == R.id.searchFragment
    }

    private fun checkPostNotificationsPermission() {
        // The check applies only on API 33 and up, where POST_NOTIFICATIONS is a runtime
        // permission. If it is not granted, the request is made on each pass through
        // onUserAlreadyExist, and the result goes to PermissionResultCallback(1).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun initBackPressCallback() {
        // Passing the activity as lifecycle owner ties the callback to this activity's lifecycle.
        this.onBackPressedDispatcher.addCallback(
            this,
            onBackPressed = BackPressCallback(this)
        )
    }

    //endregion

    //region In-App Update

    fun showUpdateDialog() {
        // Called from onResume when a downloaded update is found. The positive button hands this
        // activity to CompleteUpdateClickListener, and the negative button only closes the dialog.
        AppLogger.logger.d("showDialogForCompleteUpdate: ")
        ConfirmDialogBuilder(this).apply {
            setTitle(R.string.dialog_update_app_title)
            setMessage(R.string.dialog_update_app_msg)

            setPositiveButton(R.string.action_install, CompleteUpdateClickListener(this@MainActivity))
            setNegativeButton(R.string.action_close, CloseDialogClickListener())
        }.build().show()
    }

    private fun checkAppUpdate(type: Int, code: Int) {
        // The update info arrives asynchronously, and results that come after the activity is
        // destroyed are ignored. Because && binds tighter than ||, status 2 also requires the type
        // to be allowed, while status 3 starts the flow whatever the type. For a flexible update,
        // the listener is registered before the flow starts so it receives install progress. The
        // request code comes back in onActivityResult.
        val task: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
        task.addOnSuccessListener { appUpdateInfo ->
            if (isDestroyed) return@addOnSuccessListener
            val isUpdateTypeAllowed = appUpdateInfo.isUpdateTypeAllowed(type)
            AppLogger.logger.w(
                "startInAppUpdate: appUpdateInfo.updateAvailability() " + appUpdateInfo.updateAvailability() +
                        " appUpdateInfo.isUpdateTypeAllowed(type) " + isUpdateTypeAllowed +
                        " appUpdateInfo.clientVersionStalenessDays() " + appUpdateInfo.clientVersionStalenessDays()
            )

            val availabilityStatus: Int = appUpdateInfo.updateAvailability()
            if (availabilityStatus == 2 && isUpdateTypeAllowed || availabilityStatus == 3) {

                AppLogger.logger.w("startInAppUpdate: type $type isUpdateTypeAllowed true updatePriority ${appUpdateInfo.updatePriority()}")
                if (type == AppUpdateType.FLEXIBLE) {
                    appUpdateManager.registerListener(installStateListener)
                }

                appUpdateManager.startUpdateFlowForResult(
                    /* appUpdateInfo = */ appUpdateInfo,
                    /* appUpdateType = */ type,
                    /* activity = */
                    this,
                    /* requestCode = */
                    code
                )
            }
        }
        task.addOnFailureListener(UpdateFailureListener())
    }

    //endregion

    fun crossFadeBackground(@DrawableRes from: Int, @DrawableRes to: Int) {
        // Both resources are rasterised to bitmaps so TransitionDrawable can blend them. The new
        // background replaces the root's current one and fades over 150 ms.
        val drawables = arrayOf(
            BitmapDrawable(resources, ResourcesCompat.getDrawable(resources, from, null)?.toBitmap()),
            BitmapDrawable(resources, ResourcesCompat.getDrawable(resources, to, null)?.toBitmap())
        )

        val transitionDrawable = TransitionDrawable(drawables)
        binding.root.background = transitionDrawable
        transitionDrawable.isCrossFadeEnabled = true
        transitionDrawable.startTransition(150)
    }

    //region Other Override Methods

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Outside the search destination, an ACTION_DOWN outside the focused EditText's visible
        // rectangle clears its focus. The event still goes to super, so the tapped view receives
        // it too.
        if (event.action == MotionEvent.ACTION_DOWN && !this.isOnSearchDestination()) {
            val currentFocus = currentFocus
            if (currentFocus is EditText) {
                val searchRect = Rect()
                currentFocus.getGlobalVisibleRect(searchRect)
                if (!searchRect.contains(
                        event.rawX.toInt(),
                        event.rawY.toInt()
                    )
                )
                    currentFocus.clearFocus()
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLogger.logger.d("onActivityResult: requestCode $requestCode")
        // Codes 1001 and 1002 are the flexible and immediate flows started in checkAppUpdate;
        // other codes go to the base implementation.
        when (requestCode) {
            1001, 1002 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        AppLogger.logger.w("onActivityResult: IN_APP_UPDATE RESULT_OK")
                    }

                    Activity.RESULT_CANCELED -> {
                        AppLogger.logger.w("onActivityResult: IN_APP_UPDATE RESULT_CANCELED")
                        // Cancelling the immediate flow finishes the activity. Cancelling the
                        // flexible flow stores the current time, which inAppUpdateStatus compares
                        // against to wait one day. RESULT_OK and any other result only log.
                        if (requestCode == 1002) {
                            this.finish()
                        } else {
                            val pref = PreferenceManager.getDefaultSharedPreferences(this)
                            pref.edit {
                                putLong("LAST_SOFT_UPDATE_SHOW_TIME", System.currentTimeMillis())
                            }
                        }
                    }

                    else -> AppLogger.logger.w("onActivityResult: IN_APP_UPDATE FAILED")
                }
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.logger.d("onDestroy: ")
        AppLogger.logger.d("unregisterUpdateListener: ")
        // If the manager was never used before this point, this access creates it through the lazy
        // delegate just to unregister.
        appUpdateManager.unregisterListener(installStateListener)
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume. If the install status is 11, which the log labels as
        // downloaded, the install dialog is shown again, so a download that finished while the app
        // was away is offered on return.
        val task: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
        task.addOnSuccessListener { state: AppUpdateInfo ->
            if (state.installStatus() == 11) {
                AppLogger.logger.d("onResume: InstallStatus.DOWNLOADED")
                showUpdateDialog()
            }
        }
    }
    //endregion
}

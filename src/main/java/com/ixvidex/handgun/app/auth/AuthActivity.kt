/*
 * Runs the sign-in flow: an animated onboarding pager, an email scene that takes an address or
 * starts Google sign-in, and a check-email scene with a resend countdown. The three scene layouts
 * are added to the root layout only when needed. onCreate picks one of three entry paths from the
 * launching intent: a skip-onboarding flag, a valid email sign-in link in the intent data, or full
 * onboarding. User actions call into the view model, and results come back through observers
 * registered in onCreate, whose handlers switch scenes, show error snackbars, cancel the loading
 * dialog or open the main or details screen. Scene views, the countdown timer and the loading
 * dialog are activity state shared by these handlers, so scene methods check whether a view is
 * already attached before adding it.
 */
package com.ixvidex.handgun.app.auth

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.TaskStackBuilder
import androidx.core.content.edit
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.ui3.sceneAnimator
import app.auth.ui.AuthViewModel
import app.auth.ui.BackPressCallback as BackPressHandler
import app.auth.ui.SceneAnimatorListener as BackToLoginAnimatorListener
import app.auth.ui.CheckEmailAnimatorListener
import app.auth.ui.CheckEmailSceneEndAction
import app.auth.ui.ForgotPasswordClickListener
import app.auth.ui.GoogleSignInStarter as GoogleSignInClickListener
import app.auth.ui.GoogleSignInResultCallback
import app.auth.ui.InjectableActivity
import app.auth.ui.LoginSceneClickListener
import app.auth.ui.LoginWithEmailLinkCoroutine as LoginWithEmailLinkTask
import app.auth.ui.NavigationClickListener
import app.auth.ui.OnBoardingAnimatorListener
import app.auth.ui.OnBoardingSceneAction as OnBoardingShownAction
import app.auth.ui.PagerNextClickListener
import app.auth.ui.ProcessDynamicLinkCoroutine
import app.auth.ui.ResendEmailClickListener
import app.auth.ui.SkipOnboardingClickListener
import app.auth.ui.WrappedCallback
import com.ixvidex.handgun.app.details.DetailsActivity
import com.ixvidex.handgun.app.main.MainActivity
import com.ixvidex.handgun.domain.exceptions.AuthFailure
import com.ixvidex.handgun.domain.exceptions.Failure
import app.model.AuthResult as AuthState
import databinding.CheckEmailBinding
import databinding.DialogLoadingLayoutBinding
import databinding.EmailSceneBinding
import databinding.OnboardingBinding
import databinding.RootBinding
import mapping.ItemTypes.fromId as itemTypeOf
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.Side
import dev.chrisbanes.insetter.windowInsetTypesOf
import app.ui.dialog.CenteredDialog
import app.ui3.DoneActionListener
import app.ui3.getPixelFromDp
import app.ui3.gone
import app.ui3.hideKeyboard
import app.ui3.isImeVisible as isKeyboardVisible
import app.ui3.observe
import app.ui3.observe as observeEvent
import app.ui3.observeFailure
import app.ui3.setClickableSpans as setTextView
import app.ui3.show
import app.ui3.visible
import kotlinx.coroutines.launch
import app.telemetry.EventLogger
import onboarding.OnBoardingAdapter
import onboarding.OnBoardingModel
import onboarding.OnBoardingSubModel
import app.ui2.CustomSnackbar
import timber.log.Timber
import app.telemetry.EventLogger as Analytics
import app.snackbar.SnackbarType
import com.ixvidex.handgun.R

class AuthActivity : InjectableActivity() {

    /**
     * Scoped by viewModels(), so the same instance survives configuration changes; its scope runs
     * the email-link and dynamic-link coroutines.
     */
    val viewModel: AuthViewModel by viewModels()

    /**
     * Drives the resend button label; it is replaced by startCountdown and cancelled on leaving
     * the check-email scene and in onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Holds the one loading dialog on screen, so the result handlers can cancel it without a
     * reference of their own.
     */
    private var loadingDialog: CenteredDialog? = null
    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so these bindings must only be touched from
     * the main thread; each is inflated once and reused whenever its scene is re-added.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { RootBinding.inflate(layoutInflater) }
    val onboardingBinding by lazy(LazyThreadSafetyMode.NONE) { OnboardingBinding.inflate(layoutInflater) }
    val checkEmailSceneBinding by lazy(LazyThreadSafetyMode.NONE) { CheckEmailBinding.inflate(layoutInflater) }
    val emailBinding by lazy(LazyThreadSafetyMode.NONE) { EmailSceneBinding.inflate(layoutInflater) }

    /**
     * One adapter serves the pager for every entry path; showSlides swaps its items and
     * showLoginScene edits the current item in place.
     */
    val slidesAdapter = OnBoardingAdapter(this)

    /**
     * Hands the root layout to the base activity as the parent for its snackbars.
     */
    override fun getSnackbarContainer(): ViewGroup
        = binding.root

    /**
     * Registered in a field initializer, which satisfies the Activity Result API rule that
     * registration happen before the activity reaches STARTED; the Google sign-in result is handed
     * to GoogleSignInResultCallback.
     */
    @JvmField val signInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        GoogleSignInResultCallback(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.a("onCreate: ")

        EventLogger.setProperty("screen", "SignInScene")
        // Draws the layout edge to edge, which is why the root needs bottom padding for the
        // navigation bar below.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContentView(binding.root)

        Insetter.builder()
            .padding(windowInsetTypesOf(navigationBars = true), Side.BOTTOM)
            .applyToView(binding.root)

        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
        // Overwrites the stored value under this key each time this screen is created.
        sharedPrefs.edit {
            putInt("soft_paywall_visit_key", -100)
        }

        // Each observer ties a view model stream to the handler below that reacts to it; the view
        // model methods called from this screen report back only through these streams.
        observe(viewModel.isEmailLinkSend, ::isEmailLinkSend)

        observe(viewModel.isLoginWithEmailLinkSuccess, ::isLoginWithEmailLinkSuccess)

        observe(viewModel.isGoogleLoginSuccess, ::isGoogleLoginSuccess)

        observeEvent(viewModel.dynamicLinkModelId, ::onDynamicLinkReceived)

        observeFailure(viewModel.notifyFailureEvent, ::notifyError)

        // Skip path: the sign-in scene goes over a single static slide with no onboarding
        // animation.
        if (intent.getBooleanExtra("SKIP_ON_BOARDING", false)) {
            // The index check keeps addView from adding a view that already has a parent, which
            // would throw.
            if (binding.root.indexOfChild(onboardingBinding.root) == -1) {
                binding.root.addView(onboardingBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }

            showSlides(listOf(createStaticSlide()))
            onboardingBinding.root.visible()
            showLoginScene()

        } else {

            // Email-link path: the app was opened from a sign-in link, so the check-email scene is
            // shown and the login starts at once.
            val emailLink = extractEmailLink(intent)
            if (emailLink != null) {

                val defaultSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
                // The address saved when the link was requested; if it is missing, an empty string
                // is passed to the message and the resend handler.
                val email = defaultSharedPrefs.getString("email", null) ?: ""

                if (binding.root.indexOfChild(onboardingBinding.root) == -1) {
                    binding.root.addView(onboardingBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                showSlides(listOf(createStaticSlide()))
                onboardingBinding.root.visible()

                if (binding.root.indexOfChild(checkEmailSceneBinding.root) == -1) {
                    binding.root.addView(checkEmailSceneBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }

                showEmailSentMessage(email)
                checkEmailSceneBinding.btnResend.setOnClickListener(ForgotPasswordClickListener(this, email))
                checkEmailSceneBinding.root.visible()

                EventLogger.logEvent("AuthActivity", "EmailSentScene", null)
                loginUserWithEmailLink(emailLink)
            } else {
                // Full onboarding path: the root is fresh in onCreate, so the onboarding view is
                // added without an index check.
                Timber.a("showOnBoardingScene: ")

                binding.root.addView(
                    onboardingBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )

                // All six slots are filled below, so filterNotNull yields six animators: a fade-in
                // of the root, a scale-up of the pager from 60%, and the skip button, next button
                // and dots rising into place.
                val animators = arrayOfNulls<ObjectAnimator>(6)
                val root = onboardingBinding.root
                val viewPager = onboardingBinding.viewPager
                val btnSkip = onboardingBinding.btnSkip
                val btnNext = onboardingBinding.btnNext
                val dotsIndicator = onboardingBinding.dotsIndicator
                val onBoardingShownAction = OnBoardingShownAction(this)

                root.visible()
                val resources = root.resources
                animators[0] = ObjectAnimator.ofFloat(root, View.ALPHA, 0.0f, 1.0f)

                animators[1] = ObjectAnimator.ofFloat(viewPager, View.SCALE_X, 0.6f, 1.0f)
                animators[2] = ObjectAnimator.ofFloat(viewPager, View.SCALE_Y, 0.6f, 1.0f)

                animators[3] = ObjectAnimator.ofFloat(btnSkip, View.TRANSLATION_Y, resources.getDimension(R.dimen.scene_translate_value), 0f)
                animators[4] = ObjectAnimator.ofFloat(btnNext, View.TRANSLATION_Y, resources.getDimension(R.dimen.scene_translate_value), 0f)
                animators[5] = ObjectAnimator.ofFloat(dotsIndicator, View.TRANSLATION_Y, resources.getDimension(R.dimen.card_translate_value), 0f)

                val animatorList: List<Animator> = animators.filterNotNull()

                // All six run together for 700 ms; the overshoot interpolator with tension 0.8
                // lets the scaled and moved views pass their end values slightly before settling.
                val animSet = AnimatorSet().apply {
                    playTogether(animatorList)
                    duration = 700
                    interpolator = OvershootInterpolator(0.8F)
                }
                animSet.start()
                animSet.addListener(OnBoardingAnimatorListener(onBoardingShownAction))


                // Five slides; only the fifth carries a subtitle and three sub-items, each with a
                // string, an integer value and an image.
                val onboardingData = listOf(
                    OnBoardingModel(
                        title = this.getString(R.string.on_boarding_title_1_text),
                        description = this.getString(R.string.on_boarding_body_1_text),
                        image = R.drawable.ic_img_slide1
                    ),
                    OnBoardingModel(
                        title = this.getString(R.string.on_boarding_title_2_text),
                        description = this.getString(R.string.on_boarding_body_2_text),
                        image = R.drawable.ic_img_slide2
                    ),
                    OnBoardingModel(
                        title = this.getString(R.string.on_boarding_title_3_text),
                        description = this.getString(R.string.on_boarding_body_3_text),
                        image = R.drawable.ic_img_slide3
                    ),
                    OnBoardingModel(
                        title = this.getString(R.string.on_boarding_title_4_text),
                        description = this.getString(R.string.on_boarding_body_4_text),
                        image = R.drawable.ic_img_slide4
                    ),
                    OnBoardingModel(
                        title = this.getString(R.string.on_boarding_title_5_text),
                        subtitle = this.getString(R.string.on_boarding_subtitle_text),
                        description = this.getString(R.string.on_boarding_body_5_text),
                        image = R.drawable.ic_img_slide5,
                        subModels = listOf(
                            OnBoardingSubModel(
                                this.getString(R.string.on_boarding_title_sub1_text),
                                2131231138,
                                R.drawable.ic_img_slide5a
                            ),
                            OnBoardingSubModel(
                                this.getString(R.string.on_boarding_title_sub2_text),
                                2131231051,
                                R.drawable.ic_img_slide5b
                            ),
                            OnBoardingSubModel(
                                this.getString(R.string.on_boarding_title_sub3_text),
                                2131231057,
                                R.drawable.ic_img_slide5c
                            )
                        )
                    ),
                )
                showSlides(onboardingData)

                val taskTabIndicator = onboardingBinding.dotsIndicator
                val pager = onboardingBinding.viewPager
                // Binds the dot indicator to the pager so the dots follow page changes.
                taskTabIndicator.setViewPager2(pager)

                onboardingBinding.btnNext.setOnClickListener(PagerNextClickListener(this, 0))

                onboardingBinding.btnSkip.setOnClickListener(SkipOnboardingClickListener(this))
            }
        }
        // Registered with this activity as lifecycle owner, so the handler is active only while
        // the activity is at least STARTED and is removed when it is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressed = BackPressHandler(this))
    }

    // Single slide shown behind the sign-in and check-email scenes
    private fun createStaticSlide(): OnBoardingModel =
        OnBoardingModel(title = null, description = null, image = R.drawable.ic_img_slide1).apply {
            isVisible = true
            isAnimated = false
        }

    /**
     * Shows the failure through the base class, then closes the loading dialog only for the two
     * listed failure types; any other failure leaves an open dialog in place.
     */
    fun notifyError(failure: Failure, view: View? = null) {
        Timber.d("notifyError: $failure")
        super.notifyFailure(failure, view)
        when (failure) {
            is AuthFailure.EmailLoginException -> loadingDialog?.cancel()
            is Failure.NotRecognizedException -> loadingDialog?.cancel()
        }
    }

    /**
     * Returns the intent's data URI as a string only when the repository accepts it as an email
     * sign-in link; a null intent, a missing URI or a rejected link all give null.
     */
    fun extractEmailLink(intent: Intent?): String? {
        Timber.a("intentHasEmailLink: intent ${intent} intent.data ${intent?.data?.host}")
        if (intent != null) {
            intent.data?.let { link ->
                Timber.a("intentHasEmailLink: true!")
                val emailLink = link.toString()
                val isEmailLinkValid = viewModel.authRepository.authRepository.isEmailLinkValid(emailLink)
                Timber.a("isEmailLinkValid: ${isEmailLinkValid}")
                if (isEmailLinkValid) {
                    return emailLink
                }
            }
        }
        return null
    }

    /**
     * Shows the blocking dialog before the coroutine starts; the outcome arrives through
     * isLoginWithEmailLinkSuccess, which cancels the dialog or leaves the screen. Running in the
     * view model scope keeps the login going across configuration changes.
     */
    internal fun loginUserWithEmailLink(link: String) {
        Timber.a("loginUserWithEmailLink() called")
        showLoadingDialog()
        viewModel.viewModelScope.launch(viewModel.dispatcher, block = LoginWithEmailLinkTask(viewModel, link))
    }

    /**
     * Cancelling the timer stops ticks from writing to views after destruction, and dismissing the
     * dialog keeps its window from outliving the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        Timber.a("onDestroy: ")
        countDownTimer?.cancel()
        loadingDialog?.dismiss()
    }

    override fun onNewIntent(intent: Intent) {
        Timber.a("onNewIntent: ")
        super.onNewIntent(intent)
        // goToMainActivity reads the activity's current intent to detect a share link, so the new
        // intent must replace the old one before any login result arrives.
        setIntent(intent)
        val link = extractEmailLink(intent)
        // Intents without a valid email link are ignored and the current scene stays as it is.
        if (link != null) {
            loginUserWithEmailLink(link)
        }
    }

    /**
     * Each call dismisses any previous dialog, creates a new one and replaces the stored reference.
     * Because it is not cancelable, only the cancel() and dismiss() calls in this class close it.
     */
    fun showLoadingDialog() {
        Timber.a("showLoadingDialog: ")
        loadingDialog?.dismiss()
        // getText keeps any styling in the string resource, which a plain getString would drop.
        val title: CharSequence? = getText(R.string.loading_account_info)

        val dialogBuilder = CenteredDialog(this)
        val dialogBinding = DialogLoadingLayoutBinding.inflate(LayoutInflater.from(this))
        dialogBinding.titleTextView.text = title

        dialogBuilder.setContentView(dialogBinding.root)
        dialogBuilder.setCancelable(false)

        dialogBuilder.show()

        loadingDialog = dialogBuilder
    }

    /**
     * Trims the field, then checks in order: a null or blank value shows the required error, an
     * address that fails the platform email pattern shows the invalid error, and only a valid one
     * is sent. The send result arrives through isEmailLinkSend.
     */
    fun startEmailLinkLogin() {
        val email = emailBinding.emailEditText.text?.toString()?.trim()

        Timber.a("startEmailLinkLogin: $email")


        if (email?.isNotBlank() == true) {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                emailBinding.emailTil.error = getString(R.string.email_sign_in_invalid_email_title)
            } else {

                Analytics.getInstance().logEvent(
                    name = "sign_in_email_tapped",
                    parameters = Bundle(),
                )

                // Passing false puts the button in its busy state (disabled, no label, progress
                // shown), which blocks a second send until isEmailLinkSend restores it.
                setLoading(false)

                viewModel.sendEmailLogin(email)
            }
        } else {
            emailBinding.emailTil.error = getString(R.string.email_sign_in_email_required_title)
        }
    }

    /**
     * The argument is the idle state: true enables the button and restores its label, false
     * disables it, clears the label and shows the progress indicator in its place.
     */
    fun setLoading(enableButton: Boolean) {
        emailBinding.btnContinue.isEnabled = enableButton

        if (enableButton) {
            emailBinding.continueProgress.gone()
            emailBinding.btnContinue.text = getString(R.string.email_sign_in)
        } else {
            emailBinding.continueProgress.visible()
            emailBinding.btnContinue.text = null
        }
    }

    /**
     * Replaces the adapter's items and then reassigns the adapter to the pager, which makes the
     * pager rebind from the first page with the new list.
     */
    private fun showSlides(onBoardingItem: List<OnBoardingModel>) {

        onboardingBinding.viewPager.show()

        slidesAdapter.apply {

            this.items = onBoardingItem

            onboardingBinding.viewPager.apply {
                adapter = slidesAdapter
            }

        }
    }

    /**
     * Reverses showCheckEmailScene: the check-email scene slides away over 150 ms while the email
     * scene slides in from above over 250 ms, and the pending countdown is stopped.
     */
    internal fun backToLoginScene() {
        Timber.a("backToLoginScene: ")

        val continueContainer = emailBinding.continueContainer
        val continueContainerLayoutParams = continueContainer.layoutParams as ConstraintLayout.LayoutParams
        // Resets the continue container to its collapsed bottom margin before the email scene
        // comes back into view.
        continueContainerLayoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.email_scene_bottom_margin_collapsed)
        continueContainer.layoutParams = continueContainerLayoutParams

        countDownTimer?.cancel()
        val checkEmailRoot = checkEmailSceneBinding.root
        val sceneOut = sceneAnimator(checkEmailRoot, 0f, checkEmailRoot.resources.getDimension(R.dimen.scene_translate_value), 1f)
        sceneOut.duration = 150
        // Runs at animation end: alpha and translation are reset so the view starts clean if it is
        // added again, then it is hidden and detached; showCheckEmailScene re-adds it when needed.
        sceneOut.addListener(BackToLoginAnimatorListener {
            Timber.a("backToLoginScene: checkEmailSceneBinding.root.gone()")
            checkEmailSceneBinding.root.apply {
                alpha = 1f
                translationY = 0f
            }
            checkEmailSceneBinding.root.gone()
            binding.root.removeView(checkEmailSceneBinding.root)
        })
        sceneOut.start()

        val emailRoot = emailBinding.root
        emailRoot.visible()
        val sceneIn = sceneAnimator(emailRoot, -emailRoot.resources.getDimension(R.dimen.scene_translate_value), 0f)
        sceneIn.duration = 250
        sceneIn.start()

        // Clearing the field means a return to sign-in never shows the address used before.
        emailBinding.emailEditText.setText(null)

        EventLogger.logEvent("AuthActivity", "SignInScene", null)
    }

    /**
     * Hides the onboarding controls and slides the email scene up from below over 250 ms, freezing
     * the pager on its current slide as a backdrop. Callers may reach it while the email scene is
     * already attached; the index check keeps the view from being added twice.
     */
    fun showLoginScene() {

        // INVISIBLE keeps the pager controls in the layout so the slides behind them keep their
        // positions.
        onboardingBinding.boardingGroup.visibility = View.INVISIBLE

        if (binding.root.indexOfChild(emailBinding.root) == -1) {
            // The email scene wraps its content and is pinned to the parent's bottom edge with a
            // fixed margin, rather than filling the screen like the other scenes.
            val layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.bottomMargin = getPixelFromDp(R.dimen.email_scene_bottom_margin_100)
            binding.root.addView(emailBinding.root, layoutParams)
        }

        val emailRoot = emailBinding.root
        emailRoot.visible()
        val sceneIn = sceneAnimator(emailRoot, emailRoot.resources.getDimension(R.dimen.scene_translate_value), 0f)
        sceneIn.duration = 250
        sceneIn.start()

        // Pads the continue container by the keyboard height so the button stays above the soft
        // keyboard; WrappedCallback receives each insets pass.
        Insetter.builder()
            .padding(windowInsetTypesOf(ime = true), Side.BOTTOM)
            .setOnApplyInsetsListener(WrappedCallback(this))
            .applyToView(emailBinding.continueContainer)

        // ViewPager2 holds its pages in a RecyclerView at child index 0; removing its item
        // animator keeps notifyItemChanged below from cross-fading the slide.
        val onboardingRecyclerView = (onboardingBinding.viewPager.getChildAt(0) as? RecyclerView)
        onboardingRecyclerView?.apply {
            itemAnimator = null
        }

        val currentItem = onboardingBinding.viewPager.currentItem

        // Turns off swiping and pins the pager to its current page without scrolling, so the slide
        // under the form cannot change.
        onboardingBinding.viewPager.isUserInputEnabled = false
        onboardingBinding.viewPager.setCurrentItem(currentItem, false)

        slidesAdapter.apply {
            // Marks the shown slide visible in the adapter's own list and rebinds only that
            // position.
            items[currentItem].isVisible = true
            notifyItemChanged(currentItem)
        }

        emailBinding.emailTil.typeface = ResourcesCompat.getFont(this, R.font.product_sans_regular)

        emailBinding.emailTil.apply {
            // The hint style is applied at once only when the field is laid out with no pending
            // layout; otherwise it waits for the next layout pass.
            if (isLaidOut && !isLayoutRequested) {
                setHintTextAppearance(R.style.AuthSignInEmailStyle)
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // Removing itself first makes the listener fire once, so later layout
                        // changes do not reapply the style.
                        view.removeOnLayoutChangeListener(this)
                        emailBinding.emailTil.setHintTextAppearance(R.style.AuthSignInEmailStyle)
                    }
                })
            }
        }

        val termsArray = arrayOf(
            getString(R.string.terms_and_conditions),
            getString(R.string.privacy_policy)
        )

        val colorResId = getColor(R.color.m3_theme_seed_color)
        // Makes the two titles inside the terms text clickable in the theme color; a tap passes
        // the title to TermsLinkClickListener, which matches it against the same two strings.
        emailBinding.termsOfService.setTextView(termsArray.toList(), colorResId, TermsLinkClickListener(termsArray[0], this, termsArray[1]))

        emailBinding.btnGoogle.setOnClickListener(GoogleSignInClickListener(this, 0))

        emailBinding.btnContinue.setOnClickListener(LoginSceneClickListener(this, 0))

        // The keyboard's done action starts the same validation and send as the continue button's
        // path.
        emailBinding.emailEditText.setOnEditorActionListener(DoneActionListener {
            startEmailLinkLogin()
        })

        emailBinding.emailEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Once an error is showing, typing at least one character clears it; the error
                // stays while the field is empty.
                if (emailBinding.emailTil.isErrorEnabled) {
                    if (s?.length!! > 0) {
                        emailBinding.emailTil.error = null
                    }
                }
            }
        })

        EventLogger.logEvent("AuthActivity", "SignInScene", null)
    }

    /**
     * Slides the email scene up and out over 250 ms while the check-email scene is attached,
     * filled for this address and animated in, and its resend countdown starts.
     */
    private fun showCheckEmailScene(email: String) {
        Timber.a("showCheckEmailScene: $email")

        // Returning when the scene is already visible keeps repeated success results from
        // re-running the animations and restarting the countdown.
        if (checkEmailSceneBinding.root.isVisible) {
            return
        }

        hideKeyboard()

        val emailRoot = emailBinding.root
        val checkEmailSceneEndAction = CheckEmailSceneEndAction(this)
        emailRoot.visible()
        val sceneOut = sceneAnimator(emailRoot, 0f, -emailRoot.resources.getDimension(R.dimen.scene_translate_out_value), 1f)
        sceneOut.duration = 250
        sceneOut.addListener(CheckEmailAnimatorListener(checkEmailSceneEndAction))
        sceneOut.start()

        // The scene may have been removed by backToLoginScene, so it is re-added only when it is
        // not attached.
        if (binding.root.indexOfChild(checkEmailSceneBinding.root) == -1) {
            Timber.a("showCheckEmailScene: binding.root.addView(checkEmailSceneBinding")
            binding.root.addView(
                checkEmailSceneBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        showEmailSentMessage(email)

        // startCountdown cancels any running timer first, so this call leaves exactly one
        // countdown running.
        startCountdown()
        checkEmailSceneBinding.btnResend.setOnClickListener(ResendEmailClickListener(0, this, email))

        checkEmailSceneBinding.goBackToSignInScene.setOnClickListener { backToLoginScene() }

        Timber.a("showCheckEmailScene: checkEmailSceneBinding.root.isVisible ${checkEmailSceneBinding.root.isVisible}")

        val checkEmailRoot = checkEmailSceneBinding.root
        // All five slots are filled: the image fades in and grows from 30% to full size while the
        // content rises and fades in, together over 250 ms.
        val animators = arrayOfNulls<ObjectAnimator>(5)
        val checkEmailImage = checkEmailSceneBinding.checkEmailImage
        val checkEmailContent = checkEmailSceneBinding.checkEmailContent
        checkEmailRoot.visible()
        val resources = checkEmailRoot.resources
        animators[0] = ObjectAnimator.ofFloat(checkEmailImage, View.ALPHA, 0f, 1f)
        animators[1] = ObjectAnimator.ofFloat(checkEmailImage, View.SCALE_X, 0.3f, 1f)
        animators[2] = ObjectAnimator.ofFloat(checkEmailImage, View.SCALE_Y, 0.3f, 1f)
        animators[3] = ObjectAnimator.ofFloat(checkEmailContent, View.TRANSLATION_Y, resources.getDimension(R.dimen.card_translate_value), 0f)
        animators[4] = ObjectAnimator.ofFloat(checkEmailContent, View.ALPHA, 0f, 1f)

        val animatorList: List<Animator> = animators.filterNotNull()

        val lottieAnimatorSet = AnimatorSet().apply {
            playTogether(animatorList)
            duration = 250
        }
        lottieAnimatorSet.start()

        EventLogger.logEvent("AuthActivity", "EmailSentScene", null)
    }

    /**
     * Counts down 59 s in 1 s ticks. Adding 1000 before dividing rounds up, so a tick near 59000
     * ms shows 60 and one at 500 ms shows 1, not 0. onFinish re-enables the button, removes its
     * icon and restores the resend label.
     */
    fun startCountdown() {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(59000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val second = (millisUntilFinished + 1000) / 1000
                checkEmailSceneBinding.btnResend.text = getString(R.string.check_email_resend_count_down, second)
            }

            override fun onFinish() {
                Timber.a("CountDownTimer: onFinish")
                checkEmailSceneBinding.btnResend.apply {
                    isEnabled = true
                    icon = null
                    setText(R.string.check_email_resend_email_btn_text)
                }
            }
        }.start()
    }

    private fun showEmailSentMessage(email: String) {
        val text = getString(R.string.check_email_subtitle, email)
        val start = text.indexOf(email)

        val spannableString = SpannableString(text)
        spannableString.setSpan(
            ForegroundColorSpan(getColor(R.color.m3_theme_seed_color)),
            start, start + email.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            start, start + email.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        checkEmailSceneBinding.checkEmailDescription.text = spannableString
    }

    /**
     * When the current intent's data host matches the share-link host, the dynamic link is
     * resolved in the view model and the result arrives through onDynamicLinkReceived. Any other
     * intent opens the main screen and closes this one.
     */
    private fun goToMainActivity() {
        Timber.f("goToMainActivity: data ${intent.data?.host}")
        loadingDialog?.cancel()
        if (intent.data?.host?.contentEquals(getString(R.string.share_link_host)) == true) {
            Timber.a("processDynamicLink: ")
            viewModel.viewModelScope.launch(viewModel.dispatcher, block = ProcessDynamicLinkCoroutine(intent, viewModel))
        } else {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finishAfterTransition()
        }
    }

    /**
     * AUTHORIZED leaves for the main screen. ERROR shows a generic snackbar and keeps the current
     * scene. Any other state closes the dialog, restores the sign-in scene and shows a snackbar
     * naming the state.
     */
    private fun isGoogleLoginSuccess(state: AuthState) {
        Timber.a("isGoogleLoginSuccess() called with: state = [$state]")
        when (state) {
            AuthState.AUTHORIZED -> {
                goToMainActivity()
            }
            AuthState.ERROR -> {
                CustomSnackbar.SnackbarFactory.create(
                    binding.root,
                    getString(R.string.auth_unknown_error),
                    SnackbarType.ERROR,
                    null,
                    null,
                    null
                ).show()
            }
            else -> {
                loadingDialog?.cancel()
                showLoginScene()
                CustomSnackbar.SnackbarFactory.create(
                    binding.root,
                    getString(R.string.auth_state_not_authorized, state, state.name),
                    SnackbarType.ERROR,
                    null,
                    null,
                    null
                ).show()
            }
        }
    }

    /**
     * The pair carries the address in first and the send state in second. Success moves to the
     * check-email scene for that address. Both failure branches re-enable the continue button so
     * the user can retry.
     */
    private fun isEmailLinkSend(pair: Pair<String, AuthState>) {
        Timber.a("isEmailLinkSend: $pair")
        val state = pair.second
        when (state) {
            AuthState.ERROR -> {
                setLoading(true)
                if (binding.root.isKeyboardVisible() == true) {
                    hideKeyboard()
                }
                CustomSnackbar.SnackbarFactory.create(
                    binding.root,
                    getString(R.string.auth_unknown_error),
                    SnackbarType.ERROR,
                    null,
                    null,
                    null
                ).show()
            }

            AuthState.AUTHORIZED -> {
                startCountdown()
                showCheckEmailScene(pair.first)
            }
            else -> {
                setLoading(true)
                // When this result comes in while the check-email scene is already showing, such
                // as after a resend, the user is taken back to sign-in.
                if (checkEmailSceneBinding.root.isVisible) {
                    loadingDialog?.cancel()
                    backToLoginScene()
                }
                CustomSnackbar.SnackbarFactory.create(
                    binding.root,
                    getString(R.string.auth_state_not_authorized, state, state.name),
                    SnackbarType.ERROR,
                    null,
                    null,
                    null
                ).show()
            }
        }
    }

    /**
     * Result of loginUserWithEmailLink. Both failure branches cancel the loading dialog, and
     * success moves on to the main screen or dynamic-link handling.
     */
    private fun isLoginWithEmailLinkSuccess(state: AuthState) {
        Timber.a("isLoginWithEmailLinkSuccess() called with: state = [$state]")
        when (state) {
            AuthState.ERROR -> {
                loadingDialog?.cancel()
                setLoading(true)
                if (binding.root.isKeyboardVisible() == true) {
                    hideKeyboard()
                }
                CustomSnackbar.SnackbarFactory.create(
                    binding.root,
                    getString(R.string.auth_unknown_error),
                    SnackbarType.ERROR,
                    null,
                    null,
                    null
                ).show()
            }

            AuthState.AUTHORIZED -> {
                goToMainActivity()
            }

            else -> {
                loadingDialog?.cancel()
                // On the email-link entry path the email scene was never added, so it is built
                // first; backToLoginScene then animates it in and removes the check-email scene.
                if (binding.root.indexOfChild(emailBinding.root) == -1) {
                    showLoginScene()
                }
                backToLoginScene()
                CustomSnackbar.SnackbarFactory.create(
                    binding.root,
                    getString(R.string.auth_state_not_authorized, state, state.name),
                    SnackbarType.ERROR,
                    null,
                    null,
                    null
                ).show()
            }
        }
    }

    /**
     * A null id or an id whose item type cannot be resolved falls back to the main screen. A
     * resolved id opens the details screen with the id and the type's name as extras.
     */
    private fun onDynamicLinkReceived(id: String?) {
        Timber.a("onDynamicLinkReceived() called with: id = [$id]")
        if (id == null) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finishAfterTransition()
        } else {
            val type = itemTypeOf(id)
            if (type == null) {
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                finishAfterTransition()
            } else {
                val intent = Intent(this, DetailsActivity::class.java)
                intent.apply {
                    // NEW_TASK with CLEAR_TOP starts a fresh task for the details screen, clearing
                    // any instance of it already above in its stack.
                    flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("model_id", id)
                    putExtra("model_type", type.name)
                }
                // Builds the details screen's declared parent chain under it, so Back from details
                // returns to the parent screen instead of leaving the app.
                TaskStackBuilder.create(this).apply {
                    addNextIntentWithParentStack(intent)
                    startActivities()
                }
                finishAfterTransition()
            }
        }
    }


    /**
     * Receives the title of the tapped span and opens the page that matches it; a title matching
     * neither string does nothing.
     */
    class TermsLinkClickListener(
        private val termsTitle: String, private val activity: AuthActivity, private val policyTitle: String,
    ) : (String) -> Unit {
        override fun invoke(title: String) {
            when (title) {
                termsTitle -> {

                    Analytics.getInstance().logEvent(name = "sign_in_terms", parameters = Bundle())

                    val uri = Uri.parse("https://app.example/terms-of-use/")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // Checking resolveActivity first skips the launch when no installed app can
                    // view the URI, which would otherwise throw ActivityNotFoundException.
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(intent)
                    }
                }
                policyTitle -> {

                    Analytics.getInstance().logEvent(name = "sign_in_policy", parameters = Bundle())

                    val uri = Uri.parse("https://app.example/privacy-policy/")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }
}

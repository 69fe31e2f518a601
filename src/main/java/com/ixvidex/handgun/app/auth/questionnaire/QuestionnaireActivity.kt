/*
 * Builds a fixed seven-page profiling questionnaire, drops the pages that the stored questionnaire
 * parameters hide, and shows the remaining pages in a ViewPager2 that the user can't swipe. The
 * page list is stored in the view model's progress field, and the activity keeps the pager adapter
 * in its own field, so both must be set in onCreate before setNextButtonForPage reads them. The
 * view model's failure and completion LiveData drive the error path and the exit: the error path
 * cancels the loading dialog, and completion logs an analytics event and opens MainActivity. The
 * bottom button switches between Skip, Next and Submit looks, and the current state is stored in
 * the button's tag.
 */
package com.ixvidex.handgun.app.auth.questionnaire

import databinding.ActivityQuestionnaireBinding
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.questionnaire.OnBackPressedUtils
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.main.MainActivity
import com.ixvidex.handgun.domain.exceptions.Failure
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import androidx.viewbinding.ViewBindings as ViewFinder
import app.questionnaire.QuestionnaireBackCallback as BackPressedCallback
import app.questionnaire.InjectableActivity as BaseActivity
import app.questionnaire.ButtonClickListener
import app.questionnaire.QuestionnairePageChangeListener as PageChangeCallback
import app.questionnaire.questionOption as QuestionOption
import app.questionnaire.questionPage as QuestionPage
import app.questionnaire.QuestionnairePageAdapter as QuestionPagerAdapter
import app.questionnaire.QuestionnaireModel as QuestionnaireData
import app.questionnaire.PageSelectCallback as QuestionnaireNavigator
import app.telemetry.EventLogger as Analytics
import app.questionnaire.logEvent
import app.ui.dialog.CenteredDialog as LoadingDialog
import logging.AppLogger as Logger
import androidx.core.view.WindowCompat as WindowUtils
import app.questionnaire.ButtonUtils
import app.questionnaire.DimensionUtils
import app.questionnaire.LiveDataObserver
import app.questionnaire.ViewPagerUtils
import domain.models.QuestionnaireParamsDomainModel as QuestionnaireParams
import app.questionnaire.QuestionnaireViewModel
import app.questionnaire.completed
import app.questionnaire.dataSource
import app.questionnaire.hideQuestions
import app.questionnaire.isHidden
import app.questionnaire.isSelected
import app.questionnaire.progress
import app.questionnaire.required
import app.questionnaire.selectedQuestions
import app.questionnaire.steps

/**
 * Screen that hosts the questionnaire pager; navigation comes only from its buttons, the
 * page-change callback and the back callback wired in onCreate.
 */
class QuestionnaireActivity : BaseActivity() {

    /**
     * Scoped to this activity through the viewModels delegate, so the same instance, including its
     * progress data, survives configuration changes.
     */
    val viewModel: QuestionnaireViewModel by viewModels()

    // Inflates the layout and binds its required views, failing with the id of the first missing one
    val binding: ActivityQuestionnaireBinding by lazy<ActivityQuestionnaireBinding> {
        // Inflated without a parent, because the result becomes the whole content view through
        // setContentView.
        val view = layoutInflater.inflate(R.layout.activity_questionnaire, null, false)
        // Before each lookup, missingId is set to the id about to be searched, so if that lookup
        // returns null the error message names exactly that view.
        var missingId = R.id.back
        val back = ViewFinder.findChildViewById(view, R.id.back) as MaterialButton?
        if (back != null) {
            missingId = R.id.description
            val description = ViewFinder.findChildViewById(view, R.id.description) as TextView?
            if (description != null) {
                missingId = R.id.get_started
                val getStarted = ViewFinder.findChildViewById(view, R.id.get_started) as MaterialButton?
                if (getStarted != null) {
                    missingId = R.id.next
                    val next = ViewFinder.findChildViewById(view, R.id.next) as MaterialButton?
                    if (next != null) {
                        missingId = R.id.progress
                        val progress = ViewFinder.findChildViewById(view, R.id.progress) as LinearProgressIndicator?
                        if (progress != null) {
                            missingId = R.id.root_bg
                            val rootBg = ViewFinder.findChildViewById(view, R.id.root_bg) as AppCompatImageView?
                            if (rootBg != null) {
                                missingId = R.id.title
                                val title = ViewFinder.findChildViewById(view, R.id.title) as TextView?
                                if (title != null) {
                                    missingId = R.id.viewPager
                                    val viewPager = ViewFinder.findChildViewById(view, R.id.viewPager) as ViewPager2?
                                    if (viewPager != null) {
                                        // Reached only when all eight views are found; the root is
                                        // cast to ConstraintLayout, so a layout with a different
                                        // root type fails here with a ClassCastException.
                                        return@lazy ActivityQuestionnaireBinding(
                                            view as ConstraintLayout,
                                            back,
                                            description,
                                            getStarted,
                                            next,
                                            progress,
                                            rootBg,
                                            title,
                                            viewPager
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored id into a
        // readable name such as package:id/next for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Snackbars attach to the binding root, so asking for the container also inflates the layout
     * if that hasn't happened yet.
     */
    override fun getSnackbarContainer(): ViewGroup = rootView

    /**
     * Reads binding.root on every access, which triggers the lazy binding the first time.
     */
    val rootView: ViewGroup
        get() = binding.root

    /**
     * Nullable and cancelled through a safe call, so an error that arrives while no dialog is
     * shown does nothing extra.
     */
    var loadingDialog: LoadingDialog? = null

    /**
     * Holds the same pager adapter that is set on the ViewPager2; its item count gives the
     * progress bar maximum and the last-page check.
     */
    var adapter: QuestionPagerAdapter? = null

    /**
     * Logs the failure, lets the base activity report it, then cancels any loading dialog so it
     * doesn't stay on screen after the error.
     */
    override fun notifyError(failure: Failure, decorView: View?) {
        Logger.error("notifyError: $failure")
        super.notifyError(failure, decorView)
        loadingDialog?.cancel()
    }

    /**
     * The isSuccess value is only logged: both true and false lead to the analytics event and to
     * MainActivity, and finishAfterTransition closes this screen once any exit transition has run.
     */
    private fun onQuestionnaireSubmitted(isSuccess: Boolean) {
        Logger.debug("onQuestionnaireSubmitted: isSuccess = $isSuccess")
        Analytics.logEvent("QuestionnaireActivity", "ProfilingDone", null)
        startActivity(Intent(this, MainActivity::class.java))
        finishAfterTransition()
    }

    /**
     * Order matters here: the binding must exist before the observers, the questionnaire data must
     * be stored before the adapter is built, and the adapter must be stored before the progress
     * bar reads its count.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets the content draw behind the system bars instead of being inset by the window.
        WindowUtils.setDecorFitsSystemWindows(window, false)
        // First access to binding, so inflation and the view checks happen here; a missing view
        // throws and stops onCreate.
        setContentView(binding.root)

        // Observers are tied to this activity's lifecycle, so failures and completion are
        // delivered only while the screen is active.
        LiveDataObserver.observeFailure(this, viewModel.failure, ::notifyError)
        LiveDataObserver.observe(this, viewModel.completed, ::onQuestionnaireSubmitted)

        ButtonUtils.withRipple(binding.getStarted)

        // Runs in the view model's scope, so repository and progress below are the view model's
        // members.
        viewModel.run {

            // The parameters decide which of the seven pages below are kept and which ones must be
            // answered.
            val params: QuestionnaireParams = repository.dataSource.getQuestionnaireParams()

            // The first argument of each option is its input type
            val questionnaireData = QuestionnaireData(
                listOf(

                    QuestionPage(
                        options = listOf(
                            QuestionOption(
                                1,
                                getString(R.string.expert),
                                image = R.drawable.ic_quest_expert
                            ),
                            QuestionOption(
                                1,
                                getString(R.string.advanced),
                                image = R.drawable.ic_quest_advanced
                            ),
                            QuestionOption(
                                1,
                                getString(R.string.intermediate),
                                image = R.drawable.ic_quest_intermediate
                            ),
                            QuestionOption(
                                1,
                                getString(R.string.novice),
                                image = R.drawable.ic_quest_novice
                            ),
                            QuestionOption(
                                1,
                                getString(R.string.no_experience),
                                image = R.drawable.ic_quest_no_experience
                            ),
                        ),
                        title = getString(R.string.questionnaire_page1_title),
                        minimumSelection = 1
                    ),

                    QuestionPage(
                        options = listOf(
                            QuestionOption(
                                3,
                                getString(R.string.learn_basics)
                            ),
                            QuestionOption(
                                3,
                                getString(R.string.improve_shooting_skills)
                            ),
                            QuestionOption(
                                3,
                                getString(R.string.learn_shooting_safety)
                            ),
                            QuestionOption(
                                3,
                                getString(R.string.learn_advanced_practices)
                            ),
                            QuestionOption(
                                3,
                                getString(R.string.do_dry_training_more_regularly)
                            ),
                            QuestionOption(
                                3,
                                getString(R.string.expand_exercise_routine)
                            ),
                            QuestionOption(
                                3,
                                getString(R.string.get_feedback_and_help_from_pro_instructors)
                            ),
                            QuestionOption(
                                4,
                                getString(R.string.other),
                                hint = getString(R.string.type_your_goal)
                            ),
                        ),
                        title = getString(R.string.questionnaire_page2_title),
                        minimumSelection = 1,
                        description = getString(R.string.questionnaire_page2_desc)
                    ),

                    QuestionPage(
                        options = listOf(
                            QuestionOption(
                                1,
                                getString(R.string.every_day),
                            ),
                            QuestionOption(
                                1,
                                getString(R.string.times_per_week_4_6),
                            ),
                            QuestionOption(
                                1,
                                getString(R.string.times_per_week_2_3),
                            ),
                            QuestionOption(
                                1,
                                getString(R.string.once_a_week),
                            ),
                            QuestionOption(
                                1,
                                getString(R.string.i_dont_plan_to_train_every_week),
                            ),
                            QuestionOption(
                                1,
                                getString(R.string.i_dont_know_yet),
                            ),
                        ),
                        title = getString(R.string.questionnaire_page3_title),
                        minimumSelection = 1,
                        description = getString(R.string.questionnaire_page3_desc)
                    ),

                    QuestionPage(
                        options = listOf(
                            QuestionOption(
                                1,
                                getString(R.string.civilian_owner),
                            ),
                            QuestionOption(
                                1,
                                getString(R.string.security),
                            ),
                            QuestionOption(
                                1,
                                getString(R.string.police),
                            ),
                            QuestionOption(
                                1,
                                getString(R.string.military),
                            ),
                            QuestionOption(
                                1,
                                getString(R.string.sportsman),
                            ),
                            QuestionOption(
                                1,
                                getString(R.string.instructor),
                            ),
                            QuestionOption(
                                1,
                                getString(R.string.emergency_services),
                            ),
                            QuestionOption(
                                1,
                                getString(R.string.hunter),
                            ),
                            QuestionOption(
                                1,
                                getString(R.string.i_dont_own_a_gun),
                            ),
                            QuestionOption(
                                2,
                                getString(R.string.other),
                                hint = getString(R.string.type_your_answer)
                            ),
                        ),
                        title = getString(R.string.questionnaire_page4_title),
                        minimumSelection = 1,
                    ),

                    QuestionPage(
                        options = listOf(
                            QuestionOption(
                                5,
                                getString(R.string.title_handgun),
                                image = R.drawable.ic_glock17,
                                selectedImage = R.drawable.ic_glock17_tan
                            ),
                            QuestionOption(
                                5,
                                getString(R.string.title_carbine),
                                image = R.drawable.ic_m4,
                                selectedImage = R.drawable.ic_m4_tan
                            ),
                            QuestionOption(
                                5,
                                getString(R.string.title_shotgun),
                                image = R.drawable.ic_remington870,
                                selectedImage = R.drawable.ic_remington870_tan
                            ),
                            QuestionOption(
                                5,
                                getString(R.string.title_sniper_rifle),
                                image = R.drawable.ic_remington700,
                                selectedImage = R.drawable.ic_remington700_tan
                            ),
                            QuestionOption(
                                5,
                                getString(R.string.title_machine_gun),
                                image = R.drawable.ic_minimi,
                                selectedImage = R.drawable.ic_minimi_tan
                            ),
                            QuestionOption(
                                5,
                                getString(R.string.other),
                                image = R.drawable.ic_other,
                                selectedImage = R.drawable.ic_other_selected
                            ),
                        ),
                        title = getString(R.string.questionnaire_page5_title),
                        minimumSelection = 2,
                        description = getString(R.string.questionnaire_page5_desc)
                    ),

                    QuestionPage(
                        options = listOf(
                            QuestionOption(
                                1,
                                getString(R.string.every_week)
                            ),
                            QuestionOption(
                                1,
                                getString(R.string.several_times_per_month)
                            ),
                            QuestionOption(
                                1,
                                getString(R.string.once_a_month)
                            ),
                            QuestionOption(
                                1,
                                getString(R.string.i_dont_do_it_regularly)
                            ),
                            QuestionOption(
                                1,
                                getString(R.string.i_dont_do_it_at_all)
                            ),
                        ),
                        title = getString(R.string.questionnaire_page6_title),
                        minimumSelection = 1,
                    ),

                    QuestionPage(
                        options = listOf(
                            QuestionOption(
                                6,
                                getString(R.string.type_your_answer)
                            ),
                        ),
                        title = getString(R.string.questionnaire_page7_title),
                        minimumSelection = 1,
                        description = getString(R.string.questionnaire_page7_desc)
                    ),
                )
            )

            // Page indexes below refer to the full seven-page order, before any page is filtered
            // out.
            questionnaireData.run {

                Logger.debug("initModels: params = $params")

                // A page is hidden when it is missing from a given list; it is required when it is listed
                this.steps.forEachIndexed { index, page ->
                    page.isHidden = params.hideQuestions?.contains(index) == false
                    // A null list compares unequal to true, so without selectedQuestions no page
                    // is required; likewise a null hideQuestions compares unequal to false, so no
                    // page is hidden.
                    page.required = params.selectedQuestions?.contains(index) == true
                }

                // For example, hideQuestions = [0, 2, 3] marks pages 1, 4, 5 and 6 hidden and
                // leaves three steps, which keep their required flags from the original indexes.
                this.steps = this.steps.filter { !it.isHidden }
            }

            // Stored in the view model so the page-building code and setNextButtonForPage read the
            // same filtered list.
            progress = questionnaireData
        }

        // orEmpty turns a null progress or step list into an empty list, so the adapter can always
        // be built.
        viewModel.progress?.steps.orEmpty().let { list ->
            val pagesAdapter = QuestionPagerAdapter(
                this@QuestionnaireActivity,
                list,
                QuestionnaireNavigator(this@QuestionnaireActivity)
            )
            // Equal to the number of visible steps, because the adapter is built from that list.
            val itemSize = pagesAdapter.itemCount

            binding.viewPager.run {

                (binding.viewPager.getChildAt(0) as? RecyclerView)?.let {
                    // ViewPager2's first child is its internal RecyclerView; with no item
                    // animator, page updates are shown at once without change animations.
                    it.itemAnimator = null
                }

                // Swiping is turned off twice, through the helper and through isUserInputEnabled,
                // so pages change only when code sets the current item.
                ViewPagerUtils.disableDragging(this)

                isUserInputEnabled = false
                // Inside this run block, adapter means the ViewPager2 property, not the activity
                // field, which is assigned separately below.
                adapter = pagesAdapter

                // The pager always starts on the first visible step, whatever the saved state.
                currentItem = START_INDEX
                // Keeps every page attached, so a page's selections and typed text stay in its
                // views while the user moves between pages.
                offscreenPageLimit = itemSize
            }

            // Saved after the pager setup so that setNextButtonForPage and the progress bar can
            // read the item count later.
            this.adapter = (pagesAdapter)
        }

        binding.progress.run {
            // The maximum is the number of visible steps, or 0 when no adapter was stored.
            max = this@QuestionnaireActivity.adapter?.itemCount ?: 0
            // Shows a one-based position, so with four steps the bar starts at 1 of 4.
            progress = binding.viewPager.currentItem.plus(1)
        }

        // All three buttons share one listener class, which is told the activity and a different
        // integer for each button.
        binding.getStarted.setOnClickListener(ButtonClickListener(this, 0))

        binding.next.setOnClickListener(ButtonClickListener(this, 1))

        binding.back.setOnClickListener(ButtonClickListener(this, 2))

        // Registered after the adapter and the starting page are set, so page-change events refer
        // to the filtered step list.
        binding.viewPager.registerOnPageChangeCallback(PageChangeCallback(this))

        // Back presses go through the activity's dispatcher to the questionnaire's own callback.
        OnBackPressedUtils.addCallback(onBackPressedDispatcher, this, BackPressedCallback(this))
    }

    /**
     * Picks the bottom button's state for the step at position, based on whether the page is last,
     * required and has a selection; an index outside the step list throws from get, and the safe
     * calls skip only a missing list.
     */
    fun setNextButtonForPage(position: Int) {
        viewModel.progress?.steps?.get(position)?.let { page ->
            val isLastPage = position == (adapter?.itemCount?.minus(1) ?: -1)
            // When adapter is null the compared value is -1, which no valid position matches, so
            // no page counts as last.
            when {
                isLastPage -> {
                    // The last page always shows Submit, and the button is visible when something
                    // is selected or the page is optional.
                    setNextButtonState(NextButtonState.Submit, page.isSelected || !page.required)
                }

                // An optional page with nothing selected shows Skip; the false argument has no
                // effect because the Skip branch always makes the button visible.
                !page.required && !page.isSelected -> {
                    setNextButtonState(NextButtonState.Skip, false)
                }

                else -> {
                    // Required pages, and optional pages with a selection, show Next, which stays
                    // hidden until the page has a selection.
                    setNextButtonState(NextButtonState.Next, page.isSelected)
                }
            }
        }
    }

    companion object {

        /**
         * Index of the first visible step, set as the pager's current item in onCreate.
         */
        private const val START_INDEX: Int = 0
    }

    /**
     * Written into the next button's tag by setNextButtonState, so other code can read which
     * action the button stands for.
     */
    enum class NextButtonState {

        Skip, Next, Submit
    }

    /**
     * Restyles the single next button in place instead of swapping views; isVisible is used only
     * by Next and Submit.
     */
    fun setNextButtonState(state: NextButtonState, isVisible: Boolean) {
        Logger.debug("setNextButtonState: state = ${state.name} isVisible = $isVisible")
        binding.run {
            next.run {

                when (state) {
                    // Skip is an outlined, transparent button with muted text and a stroke taken
                    // from a dimension resource.
                    NextButtonState.Skip -> {
                        text = getString(R.string.btn_skip_text)
                        setTextColor(getColor(R.color.light_60))
                        rippleColor = ColorStateList.valueOf(getColor(R.color.light_10))
                        backgroundTintList = ColorStateList.valueOf(getColor(R.color.transparent))
                        strokeWidth = DimensionUtils.getDimenSize(
                            this@QuestionnaireActivity,
                            R.dimen.button_stroke_width
                        )
                        // Always visible, so an optional page can be passed without any answer.
                        visibility = View.VISIBLE
                    }

                    // Next and Submit share the filled tan style with no stroke and differ only in
                    // their text.
                    NextButtonState.Next -> {
                        text = getString(R.string.next)
                        setTextColor(getColor(R.color.grayscale_1))
                        rippleColor = ColorStateList.valueOf(getColor(R.color.dark_20))
                        backgroundTintList = ColorStateList.valueOf(getColor(R.color.tan))
                        strokeWidth = 0

                        // GONE removes the button from layout as well as hiding it, so it can't be
                        // tapped until a selection makes it visible again.
                        visibility = if (isVisible)
                            View.VISIBLE
                        else
                            View.GONE
                    }

                    // Used only for the last visible step, as chosen by setNextButtonForPage.
                    NextButtonState.Submit -> {
                        text = getString(R.string.submit)
                        setTextColor(getColor(R.color.grayscale_1))
                        rippleColor = ColorStateList.valueOf(getColor(R.color.dark_20))
                        backgroundTintList = ColorStateList.valueOf(getColor(R.color.tan))
                        strokeWidth = 0

                        visibility = if (isVisible)
                            View.VISIBLE
                        else
                            View.GONE
                    }
                }

                // Set after the styling in every branch, so the tag always matches the look just
                // applied.
                tag = state
            }
        }
    }
}

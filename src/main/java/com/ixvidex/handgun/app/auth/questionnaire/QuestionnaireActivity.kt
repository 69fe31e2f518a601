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
import androidx.activity.addCallback
import androidx.core.view.WindowCompat
import androidx.viewbinding.ViewBindings
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.main.MainActivity
import com.ixvidex.handgun.domain.exceptions.Failure
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import app.questionnaire.BackClickListener
import app.questionnaire.InjectableActivity
import app.questionnaire.NextClickListener
import app.questionnaire.PageSelectCallback
import app.questionnaire.QuestionType
import app.questionnaire.QuestionnaireBackCallback
import app.questionnaire.QuestionnaireModel
import app.questionnaire.QuestionnairePageAdapter
import app.questionnaire.QuestionnairePageChangeListener
import app.questionnaire.QuestionnairePageContentModel
import app.questionnaire.QuestionnairePageModel
import app.questionnaire.QuestionnairePageType
import app.questionnaire.QuestionnaireViewModel
import app.questionnaire.StartClickListener
import app.telemetry.EventLogger
import app.ui.dialog.CenteredDialog
import app.ui3.disableOverScroll
import app.ui3.getDimensionPixels
import app.ui3.observe
import app.ui3.observeFailure
import domain.models.QuestionnaireParamsDomainModel
import logging.AppLogger

class QuestionnaireActivity : InjectableActivity() {

    val viewModel: QuestionnaireViewModel by viewModels()

    // Inflates the layout and binds its required views, failing with the id of the first missing one
    val binding: ActivityQuestionnaireBinding by lazy<ActivityQuestionnaireBinding> {
        // No parent is given here; the view gets attached by setContentView.
        val view = layoutInflater.inflate(R.layout.activity_questionnaire, null, false)
        var missingId = R.id.back
        val back = ViewBindings.findChildViewById<View>(view, R.id.back) as MaterialButton?
        if (back != null) {
            missingId = R.id.description
            val description = ViewBindings.findChildViewById<View>(view, R.id.description) as TextView?
            if (description != null) {
                missingId = R.id.get_started
                val getStarted = ViewBindings.findChildViewById<View>(view, R.id.get_started) as MaterialButton?
                if (getStarted != null) {
                    missingId = R.id.next
                    val next = ViewBindings.findChildViewById<View>(view, R.id.next) as MaterialButton?
                    if (next != null) {
                        missingId = R.id.progress
                        val progress = ViewBindings.findChildViewById<View>(view, R.id.progress) as LinearProgressIndicator?
                        if (progress != null) {
                            missingId = R.id.root_bg
                            val rootBg = ViewBindings.findChildViewById<View>(view, R.id.root_bg) as AppCompatImageView?
                            if (rootBg != null) {
                                missingId = R.id.title
                                val title = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                                if (title != null) {
                                    missingId = R.id.viewPager
                                    val viewPager = ViewBindings.findChildViewById<View>(view, R.id.viewPager) as ViewPager2?
                                    if (viewPager != null) {
                                        // The inflated root must be a ConstraintLayout, or this
                                        // cast throws.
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
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getSnackbarContainer(): ViewGroup = binding.root

    var loadingDialog: CenteredDialog? = null

    var adapter: QuestionnairePageAdapter? = null

    /**
     * This logs and reports the failure, then dismisses any open loading dialog so it does not
     * stay over the error.
     */
    override fun notifyFailure(failure: Failure, decorView: View?) {
        AppLogger.error("notifyError: $failure")
        super.notifyFailure(failure, decorView)
        loadingDialog?.cancel()
    }

    /**
     * Both outcomes go to the main screen; the flag is only logged.
     */
    private fun onQuestionnaireSubmitted(isSuccess: Boolean) {
        AppLogger.debug("onQuestionnaireSubmitted: isSuccess = $isSuccess")
        EventLogger.logScreenView("QuestionnaireActivity", "ProfilingDone", null)
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the questionnaire from the back stack.
        finishAfterTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This draws the content behind the system bars. It is applied before the content is set.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(binding.root)

        // Both observers are bound to this activity's lifecycle and are registered before the
        // pages are built.
        observeFailure(viewModel.failure) { notifyFailure(it, null) }
        observe(viewModel.sendResult, ::onQuestionnaireSubmitted)

        binding.getStarted.rippleColor = ColorStateList.valueOf(getColor(R.color.dark_20))

        viewModel.run {

            // The params decide which pages are shown and which are required.
            val params: QuestionnaireParamsDomainModel = store.repository.getQuestionnaireParams()

            // The first argument of each option is its input type
            val questionnaireData = QuestionnaireModel(
                listOf(

                    QuestionnairePageModel(
                        content = listOf(
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.expert),
                                icon = R.drawable.ic_quest_expert
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.advanced),
                                icon = R.drawable.ic_quest_advanced
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.intermediate),
                                icon = R.drawable.ic_quest_intermediate
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.novice),
                                icon = R.drawable.ic_quest_novice
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.no_experience),
                                icon = R.drawable.ic_quest_no_experience
                            ),
                        ),
                        title = getString(R.string.questionnaire_page1_title),
                        pageType = QuestionnairePageType.Vertical
                    ),

                    QuestionnairePageModel(
                        content = listOf(
                            QuestionnairePageContentModel(
                                QuestionType.Checkbox,
                                getString(R.string.learn_basics)
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Checkbox,
                                getString(R.string.improve_shooting_skills)
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Checkbox,
                                getString(R.string.learn_shooting_safety)
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Checkbox,
                                getString(R.string.learn_advanced_practices)
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Checkbox,
                                getString(R.string.do_dry_training_more_regularly)
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Checkbox,
                                getString(R.string.expand_exercise_routine)
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Checkbox,
                                getString(R.string.get_feedback_and_help_from_pro_instructors)
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.CheckboxWithText,
                                getString(R.string.other),
                                description = getString(R.string.type_your_goal)
                            ),
                        ),
                        title = getString(R.string.questionnaire_page2_title),
                        pageType = QuestionnairePageType.Vertical,
                        description = getString(R.string.questionnaire_page2_desc)
                    ),

                    QuestionnairePageModel(
                        content = listOf(
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.every_day),
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.times_per_week_4_6),
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.times_per_week_2_3),
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.once_a_week),
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.i_dont_plan_to_train_every_week),
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.i_dont_know_yet),
                            ),
                        ),
                        title = getString(R.string.questionnaire_page3_title),
                        pageType = QuestionnairePageType.Vertical,
                        description = getString(R.string.questionnaire_page3_desc)
                    ),

                    QuestionnairePageModel(
                        content = listOf(
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.civilian_owner),
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.security),
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.police),
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.military),
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.sportsman),
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.instructor),
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.emergency_services),
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.hunter),
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.i_dont_own_a_gun),
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.RadioWithText,
                                getString(R.string.other),
                                description = getString(R.string.type_your_answer)
                            ),
                        ),
                        title = getString(R.string.questionnaire_page4_title),
                        pageType = QuestionnairePageType.Vertical,
                    ),

                    QuestionnairePageModel(
                        content = listOf(
                            QuestionnairePageContentModel(
                                QuestionType.Card,
                                getString(R.string.title_handgun),
                                icon = R.drawable.ic_glock17,
                                iconSelected = R.drawable.ic_glock17_tan
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Card,
                                getString(R.string.title_carbine),
                                icon = R.drawable.ic_m4,
                                iconSelected = R.drawable.ic_m4_tan
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Card,
                                getString(R.string.title_shotgun),
                                icon = R.drawable.ic_remington870,
                                iconSelected = R.drawable.ic_remington870_tan
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Card,
                                getString(R.string.title_sniper_rifle),
                                icon = R.drawable.ic_remington700,
                                iconSelected = R.drawable.ic_remington700_tan
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Card,
                                getString(R.string.title_machine_gun),
                                icon = R.drawable.ic_minimi,
                                iconSelected = R.drawable.ic_minimi_tan
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Card,
                                getString(R.string.other),
                                icon = R.drawable.ic_other,
                                iconSelected = R.drawable.ic_other_selected
                            ),
                        ),
                        title = getString(R.string.questionnaire_page5_title),
                        pageType = QuestionnairePageType.Grid,
                        description = getString(R.string.questionnaire_page5_desc)
                    ),

                    QuestionnairePageModel(
                        content = listOf(
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.every_week)
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.several_times_per_month)
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.once_a_month)
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.i_dont_do_it_regularly)
                            ),
                            QuestionnairePageContentModel(
                                QuestionType.Option,
                                getString(R.string.i_dont_do_it_at_all)
                            ),
                        ),
                        title = getString(R.string.questionnaire_page6_title),
                        pageType = QuestionnairePageType.Vertical,
                    ),

                    QuestionnairePageModel(
                        content = listOf(
                            QuestionnairePageContentModel(
                                QuestionType.Text,
                                getString(R.string.type_your_answer)
                            ),
                        ),
                        title = getString(R.string.questionnaire_page7_title),
                        pageType = QuestionnairePageType.Vertical,
                        description = getString(R.string.questionnaire_page7_desc)
                    ),
                )
            )

            questionnaireData.run {

                AppLogger.debug("initModels: params = $params")

                // A page is hidden when it is missing from a given list; it is required when it is listed
                this.pages.forEachIndexed { index, page ->
                    page.isExcluded = params.questions?.contains(index) == false
                    // A null mandatoryQuestions list leaves every page optional.
                    page.isMandatory = params.mandatoryQuestions?.contains(index) == true
                }

                // Filtering runs after the flags are set, so the params indexes keep pointing at
                // the original page order. For example, questions = [0, 2, 4] keeps pages 0, 2
                // and 4 and drops the other four.
                this.pages = this.pages.filter { !it.isExcluded }
            }

            // Inside viewModel.run this assigns the view model's progress, so later lookups by
            // position match the adapter's pages.
            model = questionnaireData
        }

        // With no progress the list is empty, and the adapter is still created.
        viewModel.model?.pages.orEmpty().let { list ->
            val pagesAdapter = QuestionnairePageAdapter(
                this@QuestionnaireActivity,
                list,
                PageSelectCallback(this@QuestionnaireActivity)
            )
            val itemSize = pagesAdapter.itemCount

            binding.viewPager.run {

                (binding.viewPager.getChildAt(0) as? RecyclerView)?.let {
                    // Removing the RecyclerView's item animator stops the default change animation
                    // when a page is rebound.
                    it.itemAnimator = null
                }

                // Together with the next line, this stops swiping between pages, so the current
                // page changes only through code.
                disableOverScroll()

                isUserInputEnabled = false
                // Inside viewPager.run the name adapter resolves to ViewPager2's own adapter, not
                // the activity property.
                adapter = pagesAdapter

                // The start page is set after the adapter so the pager has items to select.
                currentItem = START_INDEX
                // Keeping every page alive preserves each page's selections while moving back and
                // forth. ViewPager2 rejects a limit of 0, so at least one page must survive
                // filtering.
                offscreenPageLimit = itemSize
            }

            // The explicit receiver is needed here so that the activity's own reference is set.
            // The progress bar and the last-page check read the page count from it.
            this.adapter = (pagesAdapter)
        }

        binding.progress.run {
            // When there are no pages the maximum falls back to 0.
            max = this@QuestionnaireActivity.adapter?.itemCount ?: 0
            // Here progress is the indicator's own value and it counts from 1. With 7 pages, the
            // first page shows 1 of 7.
            progress = binding.viewPager.currentItem.plus(1)
        }

        // The second argument tells the shared listener which button fired: 0 for get started, 1
        // for next, 2 for back.
        binding.getStarted.setOnClickListener(StartClickListener(this, 0))

        binding.next.setOnClickListener(NextClickListener(this, 0))

        binding.back.setOnClickListener(BackClickListener(this, 0))

        binding.viewPager.registerOnPageChangeCallback(QuestionnairePageChangeListener(this))

        // Back presses go to a callback tied to this activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, onBackPressed = QuestionnaireBackCallback(this))
    }

    /**
     * This picks the mode of the next button for the page at position, which must be a valid index
     * into the filtered steps. A null steps list does nothing.
     */
    fun setNextButtonForPage(position: Int) {
        viewModel.model?.pages?.get(position)?.let { page ->
            val isLastPage = position == (adapter?.itemCount?.minus(1) ?: -1)
            // Without an adapter the last index is -1, so no page counts as last.
            when {
                isLastPage -> {
                    // Submit shows once the page has a selection or when the page is optional.
                    setNextButtonState(NextButtonState.Submit, page.isAnySelected || !page.isMandatory)
                }

                !page.isMandatory && !page.isAnySelected -> {
                    // Skip ignores the visibility flag and is always shown.
                    setNextButtonState(NextButtonState.Skip, false)
                }

                else -> {
                    // Next stays hidden until the page has a selection.
                    setNextButtonState(NextButtonState.Next, page.isAnySelected)
                }
            }
        }
    }

    companion object {

        private const val START_INDEX: Int = 0
    }

    enum class NextButtonState {

        Skip, Next, Submit
    }

    /**
     * One button serves all three modes, so every branch sets text, colors, stroke and visibility
     * again to clear whatever the previous mode left behind.
     */
    fun setNextButtonState(state: NextButtonState, isVisible: Boolean) {
        AppLogger.debug("setNextButtonState: state = ${state.name} isVisible = $isVisible")
        binding.run {
            next.run {

                when (state) {
                    NextButtonState.Skip -> {
                        text = getString(R.string.btn_skip_text)
                        setTextColor(getColor(R.color.light_60))
                        rippleColor = ColorStateList.valueOf(getColor(R.color.light_10))
                        backgroundTintList = ColorStateList.valueOf(getColor(R.color.transparent))
                        strokeWidth = getDimensionPixels(R.dimen.button_stroke_width)
                        visibility = View.VISIBLE
                    }

                    NextButtonState.Next -> {
                        text = getString(R.string.next)
                        setTextColor(getColor(R.color.grayscale_1))
                        rippleColor = ColorStateList.valueOf(getColor(R.color.dark_20))
                        backgroundTintList = ColorStateList.valueOf(getColor(R.color.tan))
                        // The stroke must go back to 0, or a Skip outline would remain on the
                        // filled button.
                        strokeWidth = 0

                        visibility = if (isVisible)
                            View.VISIBLE
                        else
                            View.GONE
                    }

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

                // The current mode is kept in the view tag so it can be read back from the button.
                tag = state
            }
        }
    }
}

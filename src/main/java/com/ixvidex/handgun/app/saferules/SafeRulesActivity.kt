/*
 * Shows four fixed rule pages in a ViewPager2 that moves only through code, never by swiping.
 * onCreate builds the page list once and hands that same list to the pager adapter, the
 * page-change callback and the Next button listener, so all three read the same pages by index.
 * Skip uses a NavigationClickListener with the argument 2. Failures from the view model are shown
 * through notifyFailure. Each time the screen resumes, it logs a screen view.
 */
package com.ixvidex.handgun.app.saferules

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.ixvidex.handgun.R
import databinding.ActivitySafeRulesBinding
import app.auth.ui.NavigationClickListener
import app.base.BaseLanguageActivity as BaseActivity
import app.telemetry.EventLogger
import app.ui3.applyInsetter
import app.ui3.disableOverScroll
import app.ui3.observeFailure

class SafeRulesActivity : BaseActivity() {

    /**
     * Built on first access; NONE skips locking, so it should be read only from the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySafeRulesBinding.inflate(layoutInflater)
    }

    override fun getSnackbarContainer(): ViewGroup = binding.root

    private val viewModel: SafeRulesVewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // From here content draws under the system bars; the root's applyInsetter call below deals
        // with their insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // This is the binding's first access, so the layout is inflated here.
        setContentView(binding.root)

        binding.root.applyInsetter()

        observeFailure(viewModel.failure) { notifyFailure(it, null) }

        binding.viewPager.disableOverScroll()

        // Swipes are off, so pages change only when code moves the pager, such as the Next
        // listener.
        binding.viewPager.isUserInputEnabled = false

        // Only the first page has an icon; the other three pass null.
        val pages = listOf(
            RulePageItem(
                title = getString(R.string.safe_rules_title_rule_1),
                description = getString(R.string.safe_rules_desc_rule_1),
                icon = R.drawable.safe_rules_page_icon
            ),
            RulePageItem(
                title = getString(R.string.safe_rules_title_rule_2),
                description = getString(R.string.safe_rules_desc_rule_2),
                icon = null
            ),
            RulePageItem(
                title = getString(R.string.safe_rules_title_rule_3),
                description = getString(R.string.safe_rules_desc_rule_3),
                icon = null
            ),
            RulePageItem(
                title = getString(R.string.safe_rules_title_rule_safe_center),
                description = getString(R.string.safe_rules_desc_rule_safe_center),
                icon = null
            )
        )

        binding.viewPager.adapter = RulesPagerAdapter(
            activity = this,
            rules = pages
        )

        binding.viewPager.registerOnPageChangeCallback(
            RulesPageChangeCallback(
                activity = this,
                pageRules = pages
            )
        )

        binding.buttonSkip.setOnClickListener(
            NavigationClickListener(this, 2)
        )

        binding.buttonNext.setOnClickListener(
            RulesNextClickListener(
                activity = this,
                pageRules = pages
            )
        )
    }

    override fun onResume() {

        super.onResume()

        EventLogger.logScreenView(
            screenClass = "SafeRulesActivity",
            screenName = "RulesScene"
        )
    }

    companion object {

        const val DEFAULT_VALUE = 0
    }
}

package com.ixvidex.handgun.app.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.databinding.FragmentLanguagesBinding
import events.EventType
import app.language.Language
import logging.AppLogger
import app.ui3.observe
import settings.DownloadContinuation
import app.settings.LanguageCheckedListener
import app.settings.LanguageSelectClickListener
import app.settings.LanguagesFragmentBase
import settings.LanguagesObserver
import app.ui2.CustomSnackbar
import app.ui3.viewBinding

class LanguagesFragment : LanguagesFragmentBase(R.layout.fragment_languages) {

    /* radio button of the current language */
    private var selectedButtonId: Int? = null

    /* models */
    private val viewModel: DownloadContinuation by viewModels()

    /* view binders */
    private val binding: FragmentLanguagesBinding by viewBinding(FragmentLanguagesBinding::bind)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.bridge.log("onViewCreated: ")
        populateView()
    }


    /**
     * Populate UI components
     */
    private fun populateView() {
        AppLogger.bridge.log("populateView: ")

        // Without a "language" argument, nothing is pre-checked and no listeners or observer are
        // attached, so only the error snackbar appears.
        arguments?.getString("language")?.also { languageCode ->
            val language = Language.fromCode(languageCode)

            // A code that maps to none of these languages leaves selectedButtonId null, and no
            // radio button is pre-checked.
            selectedButtonId = when (language) {
                Language.ENGLISH -> R.id.radioButtonENG
                Language.PORTUGUESE -> R.id.radioButtonPT
                Language.FRENCH -> R.id.radioButtonFR
                Language.NEPALI -> R.id.radioButtonNEP
                Language.POLISH -> R.id.radioButtonPL
                Language.MANDARIN -> R.id.radioButtonZHO
                else -> null
            }

            selectedButtonId?.also { checkBoxId -> binding.languageGroup.check(checkBoxId) }

            AppLogger.bridge.log("populateView: currentButtonId $selectedButtonId")

            // This is set after the initial check() so that pre-selecting the current language
            // does not fire the listener.
            binding.languageGroup.setOnCheckedChangeListener(LanguageCheckedListener(this))

            binding.confirmButton.setOnClickListener(LanguageSelectClickListener(this, 0))

            // viewLifecycleOwner stops updates when the view is destroyed, even if the fragment
            // instance lives on.
            sharedViewModel.updates().observe(viewLifecycleOwner, LanguagesObserver(this))

        } ?: run {
            CustomSnackbar.make(
                binding.root,
                getString(R.string.oops_something_went_wrong),
                EventType.ERROR,
                null,
                null,
                null
            ).show()
        }

    }

}

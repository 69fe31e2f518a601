/*
 * Lets the user pick an app language from a radio group. The current language code comes in the
 * fragment arguments under "language". It is mapped to one radio button, which is checked in
 * advance. Then the group's change listener and the confirm button's click listener are attached,
 * both built from this fragment. If the argument is missing, no listeners are set and an error
 * snackbar is shown instead.
 */
package com.ixvidex.handgun.app.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.databinding.FragmentLanguagesBinding
import app.snackbar.SnackbarType as EventType
import app.language.Language
import logging.AppLogger
import app.settings.LanguageCheckedListener
import app.settings.LanguageSelectClickListener
import app.settings.LanguagesFragmentBase
import app.settings.LanguagesViewModel
import app.ui2.CustomSnackbar
import app.ui3.viewBinding

class LanguagesFragment : LanguagesFragmentBase(R.layout.fragment_languages) {

    /* radio button of the current language */
    var selectedButtonId: Int? = null

    /* models */
    val viewModel: LanguagesViewModel by viewModels()

    /* view binders */
    val binding: FragmentLanguagesBinding by viewBinding(FragmentLanguagesBinding::bind)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.bridge.log("onViewCreated: ")
        populateView()
    }


    /**
     * Populate UI components
     */
    private fun populateView() {
        AppLogger.bridge.log("populateView: ")

        arguments?.getString("language")?.also { languageCode ->
            val language = Language.fromCode(languageCode)

            // Any language that fromCode returns other than these six gives null, so the group
            // starts with nothing selected.
            selectedButtonId = when (language) {
                Language.English -> R.id.radioButtonENG
                Language.Spanish -> R.id.radioButtonES
                Language.Poland -> R.id.radioButtonPL
                Language.Portuguese -> R.id.radioButtonPT
                Language.Russian -> R.id.radioButtonRU
                Language.Ukraine -> R.id.radioButtonUA
                else -> null
            }

            // The button is checked before the change listener is attached, so this starting
            // selection is never reported to LanguageCheckedListener.
            selectedButtonId?.also { checkBoxId -> binding.languageGroup.check(checkBoxId) }

            AppLogger.bridge.log("populateView: currentButtonId $selectedButtonId")

            binding.languageGroup.setOnCheckedChangeListener(LanguageCheckedListener(this))

            binding.confirmButton.setOnClickListener(LanguageSelectClickListener(this, 0))


        } ?: run {
            // This runs only when the arguments or the "language" string are null, because also
            // passes on its non-null receiver. The screen then stays without listeners.
            CustomSnackbar.SnackbarFactory.make(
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

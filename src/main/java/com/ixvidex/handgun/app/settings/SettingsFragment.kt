/*
 * Renders the settings screen. It subscribes to the view model's settings, log-out and failure
 * streams, wires a click listener to each row, then asks the view model to load the settings. When
 * a model arrives, onModelLoaded fills the labels and switches from the model, the
 * push-notification preference and the default shared preferences, and only then attaches the
 * switch listeners. A log-out event clears the task and opens AuthActivity, signing out of Google
 * first when that was the provider. Failures appear as an error snackbar.
 */
package com.ixvidex.handgun.app.settings

import app.snackbar.SnackbarType as AppEvent
import android.content.Intent
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.auth.AuthActivity
import com.ixvidex.handgun.app.databinding.FragmentSettingsBinding
import app.language.Language
import domain.types.AuthProvider as ProviderType
import com.ixvidex.handgun.domain.exceptions.Failure
import domain.models.SettingsDomainModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import app.ui3.getVersionName
import app.ui3.observeFragment
import app.ui3.observeFailure
import app.ui3.observeFragmentNullable
import app.ui3.viewBinding
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.launch
import app.feedback.list.SafeRulesClickListener
import logging.AppLogger
import app.reminder.AppPreferences
import app.settings.FeedbackClickListener
import app.settings.PushNotificationSwitchListener
import app.settings.SettingsFragmentBase
import app.settings.SettingsNavigationListener
import app.settings.SettingsRowClickListener
import app.settings.SettingsSwitchListener
import app.settings.SettingsViewModel
import app.settings.ShowConfirmDialogListener
import app.settings.ShowDeleteDialogListener
import app.settings.SoftPaywallClickListener
import app.settings.TermsOfUseClickListener
import app.ui2.CustomSnackbar

class SettingsFragment : SettingsFragmentBase(R.layout.fragment_settings) {

    val viewModel by viewModels<SettingsViewModel>()
    private val viewBinding by viewBinding(FragmentSettingsBinding::bind)
    /**
     * Registered as a property so it is created while the fragment is constructed, as AndroidX
     * requires registration before the fragment starts. The callback ignores whatever result comes
     * back.
     */
    val paywallLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observers are attached before the load at the end of this method is launched, so the
        // loaded model, a log-out or a failure is handled by the methods below.
        observeFragmentNullable(viewModel.settings, ::onModelLoaded)
        observeFragment(viewModel.logOutEvent, ::onLogOut)
        observeFailure(viewModel.failureEvent, ::notifyError)

        val context = requireContext()

        with(viewBinding) {
            rowChangePlan.setOnClickListener(SoftPaywallClickListener(context, this@SettingsFragment))
            termsOfUse.setOnClickListener(TermsOfUseClickListener(context, 0))
            contactUs.setOnClickListener(SettingsNavigationListener(this@SettingsFragment))
            rowSendFeedback.setOnClickListener(FeedbackClickListener(context, 0))
            logOut.setOnClickListener(ShowDeleteDialogListener(context, this@SettingsFragment))
            deleteAccount.setOnClickListener(ShowDeleteDialogListener(context, this@SettingsFragment))
            rowChangeLanguage.setOnClickListener(SettingsRowClickListener(this@SettingsFragment, 0))
            rowCacheSize.setOnClickListener(ShowConfirmDialogListener(context, this@SettingsFragment))
            rulesHas.setOnClickListener(SafeRulesClickListener(1, this@SettingsFragment, context))
            tvAppVersion.text = getString(R.string.app_version, context.getVersionName())
        }

        with(viewModel) {
            // Runs in the view model's own scope on its dispatcher rather than the view's
            // lifecycle. The result comes back only through the settings stream observed above.
            viewModelScope.launch(dispatcher) { loadSettings() }
        }
    }

    private fun navigateToAuth() {
        with(Intent(requireContext(), AuthActivity::class.java)) {
            // NEW_TASK together with CLEAR_TASK drops the whole back stack, so Back cannot return
            // to settings after the user logs out.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("SKIP_ON_BOARDING", true)
            startActivity(this)
        }
        requireActivity().finishAfterTransition()
    }

    private fun onModelLoaded(model: SettingsDomainModel) {
        val context = requireContext()

        with(viewBinding) {
            // Known plan codes map to their labels. For example, "month_6" shows R.string.month_6.
            // Any other code shows the free label.
            tariffNameHas.text = when (model.subscription) {
                "month_1" -> resources.getString(R.string.month_1)
                "month_6" -> resources.getString(R.string.month_6)
                "month_12" -> resources.getString(R.string.month_12)
                else -> resources.getString(R.string.free)
            }
            userEmailHas.text = model.userEmail
            // Turns the byte count in cacheSize into a locale-formatted, human-readable size.
            sizeHas.text = Formatter.formatFileSize(context, model.cacheSize)
            // This when has no else branch, so a new Language value will not compile until it gets
            // a label here.
            langHas.text = when (model.language) {
                Language.English -> resources.getString(R.string.en)
                Language.Spanish -> resources.getString(R.string.es)
                Language.Poland -> resources.getString(R.string.pl)
                Language.Portuguese -> resources.getString(R.string.pt)
                Language.Russian -> resources.getString(R.string.ru)
                Language.Ukraine -> resources.getString(R.string.uk)
            }
            notificationSwitch.isChecked =
                AppPreferences.isPushNotificationEnabled(context)

            val audioPrefs = PreferenceManager.getDefaultSharedPreferences(context)
            // The voice robot counts as enabled when the key has never been written.
            val voiceRobotEnabled = audioPrefs.getBoolean("VOICE_ROBOT_ENABLE", true)

            audioControlSwitch.isChecked = voiceRobotEnabled

            // The listeners are attached after the checked states are set, so filling in the
            // switches on the first load does not invoke them.
            notificationSwitch.setOnCheckedChangeListener(
                PushNotificationSwitchListener(
                    context,
                    this@SettingsFragment
                )
            )

            audioControlSwitch.setOnCheckedChangeListener(
                SettingsSwitchListener(
                    context
                )
            )
        }
    }


    private fun onLogOut(authProvider: ProviderType?) {
        AppLogger.log("onLogOut: authProvider $authProvider")
        // For Google sign-in, the Google client is signed out first, and navigation happens only
        // in its success listener. If sign-out fails, the screen stays put. A null or any other
        // provider navigates immediately.
        when (authProvider) {
            ProviderType.GOOGLE -> {
                val context = requireContext()
                GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .signOut()
                    .addOnSuccessListener { navigateToAuth() }
            }

            else -> {
                navigateToAuth()
            }
        }
    }

    private fun notifyError(e: Failure) {
        // The message is built from the failure's simple class name and its message, which may be
        // null.
        CustomSnackbar.SnackbarFactory.make(
            viewBinding.root,
            getString(R.string.gen_error_firebase, e.javaClass.simpleName, e.message),
            AppEvent.ERROR,
            null,
            null,
            null
        ).show()
    }
}

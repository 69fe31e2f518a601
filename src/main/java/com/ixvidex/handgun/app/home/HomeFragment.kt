/*
 * Shows the home list from HomeViewModel's homeData, with a loading indicator that stays visible
 * until the first payload arrives and onHomeDataReceived hides it. Failure events are passed to
 * the base class's showFailure. onLanguageChanged doubles as the first load when the view is
 * created. When the hosting activity's intent carries a particular marker extra and the stored
 * flag is still unset, a rate menu opens once and offers either a Play in-app review or a support
 * email. Partner clicks open their URL in any app that can handle it and log an event only when
 * one is found.
 */
package com.ixvidex.handgun.app.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseBookmarkViewModel
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.databinding.FragmentHomeBinding
import com.ixvidex.handgun.domain.exceptions.Failure
import domain.models.ModelsHolderDomainModel
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import app.ui.BaseHiltFragment
import app.home.HomeViewModel
import app.base.EmailComposer
import rating.showRateMenu
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.launch
import logging.AppLogger
import app.reminder.AppPreferences
import app.telemetry.EventLogger
import app.ui3.hide
import app.ui3.observeFragmentNullable
import app.ui3.observeWithOwner
import app.ui3.show
import app.ui3.viewBinding

class HomeFragment : BaseHiltFragment(R.layout.fragment_home) {

    /**
     * This fragment-scoped instance is also returned as the bookmark view model, so the base class
     * and this fragment work with the same HomeViewModel.
     */
    private val viewModelDelegate2 by viewModels<HomeViewModel>()

    override fun getBookmarkViewModel(): BaseBookmarkViewModel = viewModelDelegate2
    override fun getSnackbarContainer(): ViewGroup = binding.root

    private val binding: FragmentHomeBinding by viewBinding(FragmentHomeBinding::bind)
    private val recyclerController = HomeRecyclerController()

    /**
     * Created on first use, which happens only when the user picks the Play Store option.
     */
    private val reviewManagerDelegate: ReviewManager by lazy {
        ReviewManagerFactory.create(requireContext())
    }

    override fun onResume() {
        super.onResume()
        EventLogger.logScreenView("HomeFragment", "HomeScene", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are registered before the first request is made, and the request is made
        // through onLanguageChanged.
        observeFragmentNullable(viewModelDelegate2.homeData, ::onHomeDataReceived)
        observeWithOwner(viewModelDelegate2.failureEvent, ::notifyError)
        initList()
        onLanguageChanged()
        binding.loading.show()

        // Offer the rate dialog once when the app was opened with the marker extra
        lifecycleScope.launch {
            // The context is captured once, when the coroutine starts. The email option reuses it
            // later.
            val context = requireContext()
            // The safe-call chain turns a missing activity, intent or extras into false, so the
            // menu is skipped in those cases.
            if (activity?.intent?.extras?.containsKey("is_from_good_joob") == true) {
                // The flag defaults to false, so the menu is offered until the flag is stored as
                // true.
                if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("RATE_APP_DIALOG_SHOWED", false)) {
                    // The marker is written before the menu appears, whichever option the user
                    // then picks.
                    AppPreferences.markRateAppDialogShown(context)
                    requireActivity().showRateMenu(
                        onPlayStore = {
                            lifecycleScope.launch {
                                // launchReviewFlow needs the ReviewInfo from this request.
                                val reviewInfo = reviewManagerDelegate.requestReviewFlow().await()
                                // Both calls suspend through kotlinx await(). The second call
                                // needs the ReviewInfo that the first call returns.
                                reviewManagerDelegate.launchReviewFlow(requireActivity(), reviewInfo).await()
                            }
                        },
                        onEmail = {
                            EmailComposer(context).apply {
                                addSupportAddress()
                                send()
                            }
                        })
                }
            }
        }
    }

    /**
     * Lets the base class handle the purchase first, then forwards the same codes to the view
     * model.
     */
    override fun onItemPurchased(code: String?, dealCode: String?) {
        super.onItemPurchased(code, dealCode)
        viewModelDelegate2.onItemPurchased(code, dealCode)
    }

    override fun onLanguageChanged() {
        AppLogger.log("requestInitialData: ")
        viewModelDelegate2.requestInitialData()
    }

    /**
     * A URL that no installed app can open does nothing at all: no activity is started and no
     * partner_opened event is logged. When an app can open it, the event carries only the id,
     * after startActivity returns.
     */
    override fun recordEvent(id: String, url: String, name: String) {
        AppLogger.log("onPartnerClicked: id $id name $name url $url")
        val appCtx = requireContext()
        val openEvent: () -> Unit = {
            val bundle = Bundle()
            bundle.putString("id", id)
            EventLogger.logEvent("partner_opened", bundle)
        }
        // Uri.parse does not validate the string, so a malformed URL simply fails to resolve
        // below.
        val openIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (openIntent.resolveActivity(appCtx.packageManager) != null) {
            appCtx.startActivity(openIntent)
            openEvent()
        }
    }

    private fun initList() {
        AppLogger.log("initList: ")
        with(recyclerController) {
            // The fragment itself receives the controller's callbacks, such as recordEvent and
            // onItemPurchased.
            setListener(this@HomeFragment)
            with(binding.list) {
                layoutManager =
                    object : LinearLayoutManager(requireContext()) {
                        // Lay out half a screen of extra content on each side
                        override fun calculateExtraLayoutSpace(
                            state: RecyclerView.State,
                            extraLayoutSpace: IntArray
                        ) {
                            // Index 0 is the extra space before the visible area and index 1 the
                            // space after it. On a 2400-pixel-tall display, 1200 pixels of rows
                            // are laid out beyond each edge of the viewport.
                            extraLayoutSpace[0] = this@HomeFragment.resources.displayMetrics.heightPixels / 2
                            extraLayoutSpace[1] = this@HomeFragment.resources.displayMetrics.heightPixels / 2
                        }
                    }
                // Connects the controller to the list, so the rows built from each setData call
                // are shown.
                setController(this@HomeFragment.recyclerController)
            }
        }
    }

    private fun onHomeDataReceived(payload: ModelsHolderDomainModel) {
        AppLogger.log("onHomeDataReceived() called with: data = [${payload.hashCode()}]")
        // Each payload replaces the previous one and rebuilds the models. Only the hash code is
        // logged, not the content.
        recyclerController.setData(payload)
        binding.loading.hide()
    }

    private fun notifyError(failure: Failure) {
        showFailure(failure)
    }
}

/*
 * Routes each launch of the app to the right screen, then closes itself. For a signed-in user it
 * tells apart a share link, a tapped push and a plain launch from the intent's data and extras. A
 * share link goes to the view model, and any id later posted to deepLinkLiveData is handled by
 * onDynamicLinkReceived. Without a user, only a valid email sign-in link goes on, to AuthActivity.
 * The splash screen is kept up throughout, so every path except the share link finishes this
 * activity itself.
 */
package com.ixvidex.handgun.app.deeplink

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.feedback.FeedbackActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.ixvidex.handgun.app.auth.AuthActivity
import com.ixvidex.handgun.app.base.PushType
import com.ixvidex.handgun.app.details.DetailsActivity
import com.ixvidex.handgun.app.main.MainActivity
import app.ui3.observeActivity
import kotlinx.coroutines.launch
import logging.AppLogger

class DeepLinkActivity : DeepLinkBaseActivity() {

    /**
     * Supplies both the auth repository and launchContext, the coroutine context used by every
     * launch here.
     */
    private val viewModel: DeepLinkViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.log("onCreate: ")
        // The splash stays until this routing screen finishes.
        installSplashScreen().setKeepOnScreenCondition { true }

        super.onCreate(savedInstanceState)

        // Each value posted to deepLinkLiveData goes to onDynamicLinkReceived, which opens Details
        // or Main and finishes.
        observeActivity(viewModel.deepLinkLiveData, ::onDynamicLinkReceived)

        // Sign-in state decides everything: with a user, links and pushes are routed; without one,
        // only an email sign-in link is accepted.
        val isUserExist = viewModel.authRepository.isUserExist()
        AppLogger.log("isUserExist: $isUserExist")
        if (isUserExist) {
            AppLogger.log("checkIsDeepLinkOrMessageData: ")
            // Only a URI whose host is exactly the share-link host counts as a dynamic link.
            // Missing data or a missing host gives false.
            val isDynamicLink = intent.data?.let { uri ->
                return@let uri.host?.let {
                    AppLogger.log("checkIsDeepLinkOrMessageData: host $it")
                    return@let it == getString(R.string.share_link_host)
                } ?: false
            } ?: false
            // Checked after the link test, so a share link wins when both are present.
            val isCloudMessaging = intent.hasExtra("google.message_id")

            AppLogger.log("checkIntentData: isDynamicLink $isDynamicLink, isCloudMessaging $isCloudMessaging")
            if (isDynamicLink) {
                val model = viewModel
                val linkIntent = intent
                AppLogger.log("processDynamicLink: ")
                // This activity stays open under the splash while the link resolves, until
                // onDynamicLinkReceived finishes it.
                model.viewModelScope.launch(model.launchContext) {
                    model.resolveDynamicLink(linkIntent)
                }
            } else if (isCloudMessaging) {
                AppLogger.log("processCloudMessaging: intent $intent")
                // A tapped push opens what its data points to: a feedback answer opens Feedback,
                // an item its Details, anything else Main.
                val extras = intent.extras
                val id = extras?.getString("itemId")
                // The type extra is a number used as an index into PushType.entries. Text that is
                // not a number gives null, and so does an index past the end, e.g. "9" with fewer
                // than ten entries; such a push falls through to the id check.
                val type = extras?.getString("type")?.toIntOrNull()?.let { PushType.entries.getOrNull(it) }
                // Null when there is no id or ModelIdParser cannot type it; with no push type
                // either, the push opens Main.
                val itemType = id?.let { ModelIdParser.parseType(it) }
                val target = when {
                    // The same extras as the notifications the service posts for these pushes.
                    type == PushType.NEW_FEEDBACK -> Intent(this, FeedbackActivity::class.java).apply {
                        putExtra("feedback_navigation_type", 3)
                    }
                    type == PushType.NEW_DRILL -> Intent(this, FeedbackActivity::class.java).apply {
                        putExtra("feedback_navigation_type", 4)
                        putExtra("force_boarding_key", true)
                    }
                    itemType != null -> Intent(this, DetailsActivity::class.java).apply {
                        putExtra("model_id", id)
                        putExtra("model_type", itemType.name)
                    }
                    else -> Intent(this, MainActivity::class.java)
                }
                // The id lookup and the start run in the same coroutine, so the extra is set
                // before the activities start.
                lifecycleScope.launch(viewModel.launchContext) {
                    // an answer push names its feedback; the list shows the feedbacks of its item
                    if (type == PushType.NEW_FEEDBACK) target.putExtra("model_id", id?.let { viewModel.feedbackItemId(it) })
                    // Main sits at the bottom and the target on top, so Back from the target
                    // returns to Main; a target that is Main is not added twice.
                    TaskStackBuilder.create(this@DeepLinkActivity).run {
                        addNextIntent(Intent(this@DeepLinkActivity, MainActivity::class.java))
                        if (target.component?.className != MainActivity::class.java.name) addNextIntent(target)
                        startActivities()
                    }
                    finishAfterTransition()
                }
            } else {
                startActivity(Intent(this, MainActivity::class.java))
                finishAfterTransition()
            }
        } else {
            // Only the data URI is checked; a launch with no data falls straight to finish()
            // below.
            intent?.data?.toString()?.let { link ->
                val isEmailLinkValid = viewModel.authRepository.isEmailLinkValid(link)
                AppLogger.log("isEmailLinkValid: $isEmailLinkValid")
                if (isEmailLinkValid) {
                    val intent = Intent(this, AuthActivity::class.java)
                    // The local intent shadows the activity's, so getIntent() is needed to read
                    // the incoming link and pass it on.
                    intent.data = getIntent().data
                    startActivity(intent)
                    finishAfterTransition()
                    // Skips the finish() below, since this branch has already finished.
                    return
                }
            }
            this@DeepLinkActivity.finish()
        }
    }

    override fun getSnackbarContainer(): ViewGroup = findViewById(android.R.id.content)

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.log("onDestroy: ")
    }

    /**
     * A null id and an id that ModelIdParser cannot type both fall back to Main; a typed id opens
     * Details with the id and the type's name.
     */
    private fun onDynamicLinkReceived(id: String?) {
        AppLogger.log("onDynamicLinkReceived() called with: id = [$id]")
        if (id == null) {
            startActivity(Intent(this, MainActivity::class.java))
            finishAfterTransition()
        } else {
            val type = ModelIdParser.parseType(id)
            if (type == null) {
                startActivity(Intent(this, MainActivity::class.java))
                finishAfterTransition()
            } else {
                val detailsIntent = Intent(
                    this, DetailsActivity::class.java
                ).apply {
                    // Unlike the push path, this stack holds only Details, with no Main beneath
                    // it.
                    flags = DEFAULT_FLAGS
                    putExtra("model_id", id)
                    putExtra("model_type", type.name)
                }
                TaskStackBuilder.create(this).run {
                    addNextIntent(detailsIntent)
                    startActivities()
                }

                finishAfterTransition()
            }
        }
    }

    companion object {
        private const val DEFAULT_FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    }
}

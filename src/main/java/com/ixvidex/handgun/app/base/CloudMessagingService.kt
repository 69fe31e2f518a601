/*
 * Handles Firebase Cloud Messaging callbacks: a new token is logged and saved, and each data
 * message may become a local notification. A message is dropped unless a user exists. Otherwise
 * its numeric "type" picks a PushType by ordinal, and the push is logged as an event before that
 * choice is made. Each show method reads the entry for the current language code from the
 * "localization" JSON to get the title and body. Content pushes are posted at once through
 * sendNotification, which opens DetailsActivity, while feedback and feature pushes go to
 * coroutines in messageHandler's scope.
 */
package com.ixvidex.handgun.app.base

import android.content.Intent
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.details.DetailsActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.core.os.bundleOf
import app.data.AuthRepository
import app.domain.usecase.GetBaseModelByIdUseCase
import app.domain.usecase.GetLanguageUseCase
import app.telemetry.EventLogger
import app.telemetry.ScopeHolder
import org.json.JSONObject
import repository.FirebaseRepository
import app.reminder.ReminderNotifier as NotificationHelper
import android.app.PendingIntent
import app.base.NewFeedbackNotificationCoroutine
import types.ItemType as ModelType
import timber.log.Timber

/**
 * FCMService
 */
class CloudMessagingService : InjectableMessagingService() {

    // Named as CloudMessagingServiceInjector sets them.
    @Inject
    lateinit var settingsCache: AuthRepository

    @Inject
    lateinit var repositories: GetBaseModelByIdUseCase

    @Inject
    lateinit var feedbackCache: FirebaseRepository

    /**
     * Its isUserExist gates every incoming message.
     */
    @Inject
    lateinit var upcAEncoder: AuthRepository

    /**
     * Supplies the language whose code selects the localization entry.
     */
    @Inject
    lateinit var cacheModule: GetLanguageUseCase

    /**
     * Its scope runs the token save and the feedback and feature notification coroutines.
     */
    @Inject
    lateinit var messageHandler: ScopeHolder

    // Override onNewToken to get new token
    override fun onNewToken(token: String) {
        Timber.d("onNewToken: $token")
        Firebase.analytics.logEvent("new_push_token") {}
        // Launching lets the callback return without waiting for the save.
        messageHandler.scope.launch {
            settingsCache.saveFcmToken(token)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        Timber.d("onMessageReceived: $remoteMessage")

        // Without a user, nothing is logged or shown.
        if (!upcAEncoder.isUserExist()) return

        val data =
            remoteMessage.data
        val pushTypeString = data["type"]
        val pushType =
            if (pushTypeString != null) Integer.parseInt(
                pushTypeString
            ) else null
        val subTypeString = data["subType"]
        // toIntOrNull treats a non-numeric subType as absent.
        val subType =
            if (subTypeString != null) subTypeString.toIntOrNull() else null
        // A negative type is ignored. An unknown non-negative type is still logged, because
        // logging comes before the enum lookup.
        if (pushType != null && pushType >= 0) {
            val params = mutableMapOf<String, Any>("type" to pushType)
            if (subType != null) params["subType"] = subType

            EventLogger.logEvent("push_notification_opened", bundleOf("type" to pushType.toString()))
            EventLogger.logEvent("push_notification_opened", params)

            // The type is an enum ordinal. For example, "7" when PushType has fewer than eight
            // constants makes getOrNull return null, so the method returns.
            when (PushType.values().getOrNull(pushType) ?: return) {
                PushType.DRILL_CONTENT -> {
                    val itemTypeString = data["itemType"]
                    val itemType = if (itemTypeString != null) itemTypeString.toInt() else null
                    // itemType is also an ordinal, here into ModelType. An out-of-range value or a
                    // missing itemId shows nothing.
                    if (itemType != null && itemType >= 0) {
                        val modelType = ModelType.values().getOrNull(itemType) ?: return
                        val modelId = data["itemId"] ?: return
                        val localizationJson = data["localization"]
                        showNewContentNotification(modelId, modelType, localizationJson)
                    }
                }

                PushType.NEW_DRILL -> {
                    // A NEW_DRILL push without a parseable subType shows nothing.
                    if (subType != null) showNewFeatureNotification(subType, localizationJson = data["localization"])
                }

                PushType.NEW_FEEDBACK -> {
                    // A feedback push without an itemId is dropped.
                    val modelId = data["itemId"] ?: return
                    showNewFeedbackNotification(modelId, localizationJson = data["localization"])
                }
            }
        }
    }

    private fun showNewContentNotification(
        modelId: String,
        modelType: ModelType,
        localizationJson: String?
    ) {
        val language = cacheModule.getLanguage()

        Timber.d("showNewContentNotification: modelType $modelType modelId $modelId localization [$localizationJson]")
        if (localizationJson != null) {
            // The JSON is keyed by language code. With code "en" and
            // {"en":{"title":"T","body":"B"}}, the title is "T" and the body is "B". A missing key
            // makes optJSONObject return null, so nothing is shown. Malformed JSON makes the
            // constructor throw JSONException, and so does a missing title or body in getString.
            JSONObject(localizationJson).optJSONObject(language.code)?.let { jsonLang ->
                Timber.d("showNewContentNotification: jsonLang $jsonLang")
                val title = jsonLang.getString("title")
                val content = jsonLang.getString("body")
                sendNotification(
                    title, content,
                    modelId,
                    DetailsActivity::class.java.name,
                    type = modelType.name
                )
            }
        }

    }

    private fun showNewFeedbackNotification(
        modelId: String,
        localizationJson: String?
    ) {
        val language = cacheModule.getLanguage()

        Timber.d("showNewFeedbackNotification: modelId $modelId localization [$localizationJson]")
        if (localizationJson != null) {
            JSONObject(localizationJson).optJSONObject(language.code)?.let { jsonLang ->
                Timber.d("showNewFeedbackNotification: jsonLang $jsonLang")
                val title = jsonLang.getString("title")
                val content = jsonLang.getString("body")
                // Dispatchers.Default moves the feedback notification work off the calling thread.
                messageHandler.scope.launch(Dispatchers.Default) {
                    NewFeedbackNotificationCoroutine(this@CloudMessagingService, modelId, title, content).showNotification()
                }
            }
        }

    }

    private fun showNewFeatureNotification(subType: Int, localizationJson: String?) {
        val language = cacheModule.getLanguage()
        Timber.d("showNewFeatureNotification: subtype $subType localization [$localizationJson]")

        if (localizationJson != null) {
            JSONObject(localizationJson).optJSONObject(language.code)?.let { jsonLang ->
                Timber.d("showNewFeatureNotification: jsonLang $jsonLang")
                val title = jsonLang.getString("title")
                val content = jsonLang.getString("body")
                // Same pattern as feedback: the title and body come from the language entry, and
                // the feature notification is shown on Dispatchers.Default.
                messageHandler.scope.launch(Dispatchers.Default) {
                    ShowNewFeatureNotification(subType, this@CloudMessagingService, title, content).show()
                }
            }
        }

    }

    /**
     * Show notification
     *
     * @param title        title of push
     * @param messageBody  body message of push
     * @param modelId      id of Model
     * @param clazz        class of activity which will be started after user open a push
     * @param type         name of the Model type passed to the started activity
     */
    private fun sendNotification(
        title: String,
        messageBody: String,
        modelId: String,
        clazz: String,
        type: String? = null,
    ) {
        val context = applicationContext
        Timber.d("showNewContentNotification() called with: title = [$title], content = [$messageBody], id = [$modelId], clazzName = [$clazz]")

        // The same channel id string goes to channel setup, the builder and postNotification, so
        // these must stay identical.
        NotificationHelper.createNotificationChannel(
            R.string.notification_news_channel_title,
            context,
            "DRILL_CONTENT_CHANNEL_ID"
        )
        val builder = NotificationHelper.buildNotification(context, "DRILL_CONTENT_CHANNEL_ID", title, null)
        // BigTextStyle lets a long body expand instead of being cut to one line.
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))

        // Used both as notification id and as pending intent request code
        val notificationId = SystemClock.uptimeMillis().toInt()
        // Class.forName resolves the activity by its name and throws ClassNotFoundException if no
        // such class exists. The only caller passes DetailsActivity's name.
        val intent = Intent(context, Class.forName(clazz))
        intent.putExtra("model_id", modelId)
        // When type is null, a null String extra is stored under this key.
        intent.putExtra("model_type", type)
        val stackBuilder = TaskStackBuilder.create(context)
        // Builds a back stack from the activity's declared parent, so Back from the opened screen
        // goes to that parent.
        stackBuilder.addNextIntentWithParentStack(intent)
        // Using notificationId as the request code gives each notification its own PendingIntent,
        // so FLAG_UPDATE_CURRENT cannot overwrite another notification's extras. FLAG_IMMUTABLE
        // sets the mutability that newer Android versions require.
        builder.setContentIntent(stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        builder.setGroup("DRILL_CONTENT_GROUP_NAME")

        // Called with the same channel and group names as the builder, before the item
        // notification is posted.
        NotificationHelper.postNotification(
            R.string.news_notifications,
            3,
            context,
            "DRILL_CONTENT_CHANNEL_ID",
            "DRILL_CONTENT_GROUP_NAME"
        )
        // A fresh id on each call means earlier content notifications stay instead of being
        // replaced.
        NotificationManagerCompat.from(context).notify(notificationId, builder.build())
    }
}

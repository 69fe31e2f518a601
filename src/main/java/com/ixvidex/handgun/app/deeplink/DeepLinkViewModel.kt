package com.ixvidex.handgun.app.deeplink

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.data.AuthRepository
import repository.FirebaseRepository

class DeepLinkViewModel(
    val authRepository: AuthRepository,
    private val deepLinkRepository: FirebaseRepository
) : BaseViewModel() {

    /**
     * This has no initial value, so observers get nothing until it is set.
     */
    val deepLinkLiveData = MutableLiveData<String?>()

    /** Publishes the item id the link points to, or null when it points to none. */
    suspend fun resolveDynamicLink(intent: Intent) {
        deepLinkLiveData.value = intent.dataString?.let { deepLinkRepository.getContentUrl(it) }
    }

    /** The id of the item that the feedback [feedbackId] was sent for. */
    suspend fun feedbackItemId(feedbackId: String): String = deepLinkRepository.getFeedbackById(feedbackId).itemId
}

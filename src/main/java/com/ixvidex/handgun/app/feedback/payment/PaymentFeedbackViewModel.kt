/*
 * Serves the feedback payment screen with observable on-boarding data, payments, price text and
 * button text. loadFeedbackPaymentsData logs a message, then launches a coroutine in
 * viewModelScope on launchContext. That coroutine stores the result of onBoardingRepository.e() in
 * onBoardingData, so the coroutine is cancelled if the view model is cleared first.
 */
package com.ixvidex.handgun.app.feedback.payment

import androidx.appcompat.widget.j_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import entities.Payment
import feedbackdata.FeedbackPaymentRepository
import kotlinx.coroutines.launch
import logging.Logger
import models.OnBoardingData
import repository.MediaRepository
import repository.PaymentRepository
import viewmodel.BaseViewModel

class PaymentFeedbackViewModel(
    private val feedbackRepository: FeedbackPaymentRepository,
    private val paymentRepository: PaymentRepository,
    private val onBoardingRepository: j_2,
    private val boardingRepository: PaymentRepository,
    private val userRepository: MediaRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    val onBoardingData = MutableLiveData<OnBoardingData?>()

    val payments = MutableLiveData<List<Payment>>()

    val priceText = MutableLiveData<String>()

    val buttonText = MutableLiveData<String?>()

    /**
     * Null when the saved-state handle has no force_boarding_key entry.
     */
    val forceOnBoarding: Boolean? = savedStateHandle["force_boarding_key"]

    fun loadFeedbackPaymentsData() {
        Logger.tree.debug("loadFeedbackPaymentsData: ")

        viewModelScope.launch(launchContext) {

            // The value is assigned directly, which LiveData allows only on the main thread, so
            // launchContext must dispatch there.
            onBoardingData.value = onBoardingRepository.e()

        }
    }
}

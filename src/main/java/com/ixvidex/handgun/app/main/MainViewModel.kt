/*
 * Gathers configuration, user, billing, analytics and subscription dependencies, plus separate
 * Status objects for purchase and restore. It publishes a badge count and a nullable home state.
 */
package com.ixvidex.handgun.app.main

import analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import model.HomeState
import repository.AppConfig
import repository.BillingRepository
import repository.SubscriptionRepository
import status.Status
import user.UserStore

class MainViewModel(
        val appConfig: AppConfig,
        val userStore: UserStore,
        val productRepository: BillingRepository,
        val analytics: AnalyticsTracker,
        val subscriptionRepository: SubscriptionRepository,
        val purchaseStatus: Status,
        val restoreStatus: Status,

        ) : BaseViewModel() {
    /**
     * Starts with no value, so observers receive nothing until a count is set.
     */
    val badgeCount: MutableLiveData<Int> = MutableLiveData<Int>()
    val homeState: MutableLiveData<HomeState?> = MutableLiveData()
}

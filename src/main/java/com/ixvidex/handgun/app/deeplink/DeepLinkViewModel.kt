package com.ixvidex.handgun.app.deeplink

import androidx.lifecycle.MutableLiveData
import o4.BaseViewModel
import t6.DataSource
import u6.DeepLinkModelType

class DeepLinkViewModel(
    private val deepLinkRepository: DataSource,
    private val firstModelType: DeepLinkModelType,
    private val secondModelType: DeepLinkModelType
) : BaseViewModel() {

    /**
     * This has no initial value, so observers get nothing until it is set.
     */
    val deepLinkLiveData = MutableLiveData<String>()
}

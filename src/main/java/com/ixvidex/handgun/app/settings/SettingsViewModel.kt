/*
 * Gathers a settings repository, three PrefRepository instances and two j_2 helpers, and exposes
 * separate live data for settings state and for messages; nothing in this class writes to either.
 */
package com.ixvidex.handgun.app.settings

import androidx.appcompat.widget.j_2
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import model.MessageState
import repository.PrefRepository
import repository.SettingsRepository
import state.SettingsState

class SettingsViewModel(
    val settingsRepository: SettingsRepository,
    val layoutHelper: j_2,
    val themeRepository: PrefRepository,
    val fontRepository: PrefRepository,
    val localeRepository: PrefRepository,
    val toolbarHelper: j_2,
) : BaseViewModel() {

    val settingsState = MutableLiveData<SettingsState>()
    val messageState = MutableLiveData<MessageState>()
}

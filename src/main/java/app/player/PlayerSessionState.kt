/*
 * A view model that holds five injected dependencies as public properties and exposes results, a
 * MutableLiveData of PlayerModelHolder. This class itself never loads data and never writes
 * results.
 */
package app.player

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.domain.usecase.GetBaseModelByIdUseCase
import app.domain.usecase.GetDrillsInModelUseCase
import app.domain.usecase.SetVideoProgressUseCase
import app.domain.usecase.UpdateProgressListUseCase
import app.telemetry.ScopeHolder

class PlayerSessionState(
    val repository: GetBaseModelByIdUseCase,
    val billing: SetVideoProgressUseCase,
    val preferences: GetDrillsInModelUseCase,
    val network: UpdateProgressListUseCase,
    val coroutineScopeManager: ScopeHolder
) : BaseViewModel() {
    val results = MutableLiveData<PlayerModelHolder>()
}

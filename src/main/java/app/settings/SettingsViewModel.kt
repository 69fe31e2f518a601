package app.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.data.AuthRepository
import app.data.firebase.DownloadCacheRepository
import app.domain.usecase.SettingsModelUseCase
import domain.models.SettingsDomainModel
import domain.types.AuthProvider
import kotlinx.coroutines.launch

/**
 * Settings screen: the loaded settings, the cache and push-reminder store, and log out.
 */
class SettingsViewModel(
    private val settingsModelUseCase: SettingsModelUseCase,
    val repository: DownloadCacheRepository,
    private val authRepository: AuthRepository,
) : BaseViewModel() {

    val settings = MutableLiveData<SettingsDomainModel?>()

    /** The provider the signed-out user had signed in with (null when unknown). */
    val logOutEvent = MutableLiveData<AuthProvider?>()

    suspend fun loadSettings() {
        settings.value = settingsModelUseCase.loadSettings()
    }

    fun logOut() {
        viewModelScope.launch(dispatcher) {
            logOutEvent.value = authRepository.signOut()
        }
    }
}

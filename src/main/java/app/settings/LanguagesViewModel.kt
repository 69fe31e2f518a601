package app.settings

import app.base.BaseViewModel
import app.data.firebase.DownloadCacheRepository

/**
 * Languages screen: the chosen language is saved in [store].
 */
class LanguagesViewModel(val store: DownloadCacheRepository) : BaseViewModel()

package repository

import app.domain.cache.CacheState
import com.ixvidex.handgun.domain.models.DownloadParamsModel
import domain.models.ProgressInfoDomainModel
import types.ItemType

/**
 * What the app keeps on the device: cached lists and strings, the bookmark count, the progress map,
 * downloaded content and its state, the reminder schedule, and the device checks.
 */
interface LocalRepository {
    fun <T> getList(key: String): List<T>?
    fun saveList(key: String, value: List<*>)
    fun remove(key: String)
    fun getString(key: String): String?
    fun saveString(key: String, str: String)
    fun defaultLanguage(): String
    fun getProgressInfoMap(): Map<String, ProgressInfoDomainModel>?
    fun saveProgressInfoMap(progress: Map<String, ProgressInfoDomainModel>)
    fun hasBookmarksCount(): Boolean
    fun getBookmarksCount(): Int?
    fun setBookmarksCount(value: Int)
    fun getNote(url: String): String?
    fun isOnline(): Boolean
    fun getCountryCode(): String
    fun getAvailableMemory(): Long
    fun getDrillsCacheSize(): Long
    fun getTasksCacheSize(): Long
    fun getFeedbacksCacheSize(): Long
    fun validateModels(type: ItemType, list: List<Pair<String, List<String>>>): CacheState
    fun saveDownloadModel(model: DownloadParamsModel, rootId: String)
    fun saveStartActivity(className: String)
    fun sendVideo(modelId: String, uriFile: String)
    fun isRunning(): Boolean
}

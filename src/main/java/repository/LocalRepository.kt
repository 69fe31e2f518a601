package repository

import domain.models.ProgressInfoDomainModel

/** What the app keeps on the device: cached lists and strings, the bookmark count, the progress map. */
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
    fun getCountryCode(): String
    /** True while the user holds an active (verified) subscription. */
    fun isPremium(): Boolean
}

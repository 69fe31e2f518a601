/*
 * Returns the drills for the current language, read from local storage or, when nothing is stored,
 * from Firebase. A list fetched from the network is sorted, saved under a language-specific key,
 * then given progress info for keys starting with "d". When fromCache is true, bookmark flags are
 * cleared and then set from the user's bookmarks. Both progress info and flags are written onto
 * the list's objects in place.
 */
package app.domain.usecase

import domain.models.DrillDomainModel
import repository.FirebaseRepository
import repository.LocalRepository
import domain.utils.ModelComparators

class GetDrillsListUseCase(
    private val firebaseRepository: FirebaseRepository,
    private val localRepository: LocalRepository,
    private val getUserBookmarksUseCase: GetUserBookmarksUseCase,
    private val getProgressInfoMapUseCase: GetProgressInfoMapUseCase,
    private val getLanguageUseCase: GetLanguageUseCase
) {
    suspend fun execute(fromCache: Boolean): List<DrillDomainModel> {
        //get data
        val currentLang = getLanguageUseCase.getLanguage().code
        // The key includes the language code, so each language has its own stored entry.
        val localListCached = localRepository.getList<DrillDomainModel>("drills_$currentLang")
        // A stored list skips both the network fetch and the progress step below.
        val drillsList = localListCached ?: run {
            val networkList = firebaseRepository.getDrillsList(currentLang)
            val mList = networkList.sortedWith(ModelComparators.drillsComparator)
            localRepository.saveList("drills_$currentLang", mList)
            // adding progress info
            val progressMap = getProgressInfoMapUseCase.execute()
            progressMap.forEach { m ->
                when {
                    m.key.startsWith("d") -> {
                        val firstOrNull = mList.firstOrNull { it.id == m.key }
                        firstOrNull?.progressInfo = m.value
                    }
                }
            }
            mList
        }

        //  applying adding bookmarks info
        return if (fromCache) {
            val bookmarksList = getUserBookmarksUseCase.execute()
            // With no bookmarks every flag is cleared; otherwise flags are cleared, then matching
            // "d" ids are set to true.
            if (bookmarksList.isEmpty()) {
                drillsList.forEach { t -> t.isBookmarked = false }
            } else {
                drillsList.forEach { t -> t.isBookmarked = false }
                bookmarksList.forEach { t ->
                    when {
                        t.startsWith("d") -> {
                            drillsList.find { it.id == t }?.isBookmarked = true
                        }
                    }
                }
            }
            drillsList
        } else {
            drillsList
        }
    }
}

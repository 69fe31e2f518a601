/*
 * Builds the task list for the current language from a per-language cache, or from a Firebase
 * fetch that is then cached. Bookmark flags come from GetUserBookmarksUseCase and purchase state
 * from BillingRepository, each only when its flag is set. Tasks are changed in place, and the same
 * list that was read or fetched is returned.
 */
package app.domain.usecase

import domain.models.Bookmark
import repository.BillingRepository
import repository.FirebaseRepository
import repository.LocalRepository

@Suppress("UNCHECKED_CAST")
class GetTasksListUseCase(
    private val firebaseRepository: FirebaseRepository,
    private val localRepository: LocalRepository,
    private val billingRepository: BillingRepository,
    private val bookmarksUseCase: GetUserBookmarksUseCase,
    private val getProgressInfoMapUseCase: GetProgressInfoMapUseCase,
    private val getLanguageUseCase: GetLanguageUseCase
) {
    suspend fun execute(withPurchases: Boolean = false, withBookmarks: Boolean = false): MutableList<Bookmark> {
        val language = getLanguageUseCase.getLanguage().code
        // The key is per language, e.g. code "en" gives "tasks_en".
        val cachedTasks = localRepository.getList<Bookmark>("tasks_" + language) as MutableList<Bookmark>?
        // progress info is only applied to freshly fetched tasks; ids of tasks contain "t"
        return (if (cachedTasks == null)
            firebaseRepository.getTasks(language).toMutableList().also {
                localRepository.saveList("tasks_" + language, it)
                // Keys are matched by id equality, and keys with no matching task are ignored.
                getProgressInfoMapUseCase.execute().forEach { (key, value) ->
                    if (key.contains("t")) it.find { it.id == key }?.progressInfo = value
                }
            }.also { tasks ->
                if (withBookmarks) {
                    val bookmarks = bookmarksUseCase.execute()
                    // An empty bookmark list clears every flag.
                    if (bookmarks.isEmpty()) {
                        tasks.forEach { it.isBookmarked = false }
                    } else {
                        bookmarks.forEach {
                            if (it.contains("t")) {
                                // Only ids containing "t" are looked up, and an id with no
                                // matching task is skipped by the safe call.
                                it.let { it1 -> tasks.find { it.id == it1 } }?.isBookmarked = true
                            }
                        }
                    }
                }
            }
        else cachedTasks.also { tasks ->
            if (withBookmarks) {
                val bookmarks = bookmarksUseCase.execute()
                if (bookmarks.isEmpty()) {
                    tasks.forEach { it.isBookmarked = false }
                } else {
                    // Flags are reset before bookmarks are reapplied, so a cached task that is no
                    // longer bookmarked loses its flag. The fresh branch has no such reset.
                    tasks.forEach { it.isBookmarked = false }
                    bookmarks.forEach {
                        if (it.contains("t")) {
                            it.let { it1 -> tasks.find { it.id == it1 } }?.isBookmarked = true
                        }
                    }
                }
            }
        })
            .also {
                // Without purchases, the list is returned here and no billing call is made.
                // Otherwise, tasks whose productId is among the purchase ids are marked completed,
                // and then purchase objects are attached.
                if (!withPurchases) return it else {
                    billingRepository.getPurchaseIds().forEach { id ->
                        it.find { it.productId == id }?.isCompleted = true
                    }
                    populatePurchases(it)
                }
            }
    }

    /**
     * Tasks with a null or empty productId are skipped. The rest are sent in one billing call, and
     * a task with no matching purchase gets null.
     */
    suspend fun populatePurchases(list: MutableList<Bookmark>) {
        val ids = list.filter { !it.productId.isNullOrEmpty() }
        val purchases = billingRepository.getPurchases(ids.map { it.productId!! })
        ids.forEach { model: Bookmark -> model.purchase = purchases.find { it.id == model.productId } }
    }
}

/*
 * Returns the bookmark count from the local store when one is recorded; otherwise it counts the
 * remote bookmarks and stores that count.
 */
package app.domain.usecase

import repository.FirebaseRepository
import repository.LocalRepository

class GetBookmarksCountUseCase(val firebaseRepository: FirebaseRepository, val localRepository: LocalRepository) {


    suspend fun execute() : Int{
        return if(localRepository.hasBookmarksCount()){
            // A count that is recorded but null reads as 0.
            localRepository.getBookmarksCount() ?: 0
        }else{
            val count = firebaseRepository.getBookmarks().size

            localRepository.setBookmarksCount(count)
            count
        }
    }
}

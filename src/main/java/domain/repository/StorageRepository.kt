package domain.repository

import android.net.Uri

/** The files in Firebase Storage: content videos, feedback notes and uploads. */
interface StorageRepository {
    suspend fun getDownloadableUrlLink(url: String): Uri
}

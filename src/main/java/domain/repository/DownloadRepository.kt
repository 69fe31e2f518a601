package domain.repository

import domain.base.BaseModel
import domain.models.DownloadResult

/** Starts the offline download of an item; the completion notification opens the named activity. */
interface DownloadRepository {
    suspend fun getDownloadRequest(model: BaseModel, rootId: String): DownloadResult
}

package app.data.datasource

import logging.AppLogger
import app.result.NotifyDownloadStartedResult
import com.google.firebase.functions.FirebaseFunctionsException
import com.google.firebase.functions.HttpsCallableResult
import kotlinx.coroutines.tasks.await
import org.json.JSONObject

/**Notifies user's download initiation to server.*/
internal suspend fun FunctionsDataSource.notifyDownloadStarted(
    downloadItemId: String,
    size: Long
): NotifyDownloadStartedResult<Boolean> {
    // Only FirebaseFunctionsException becomes an Error. Other exceptions, such as failed casts on
    // the response, reach the caller.
    return try {
        // Request payload for the cloud function.
        val requestData = JSONObject().also {
            it.put("downloadItemId", downloadItemId)
            it.put("size", size)
        }
        // Call the cloud function and await its result.
        val callResult: HttpsCallableResult = functions
            .getHttpsCallable("https-download-downloadStarted")
            .call(requestData)
            .await()
        // Get sent data.
        val data = callResult.data as Map<*, *>
        // Log the result in the console.
        AppLogger.logger.info("notifyDownloadStarted: data $data")
        // Return result.
        return if (data.containsKey("data")) {
            // Expects the response shape {"data": {"refreshToken": Boolean}}.
            NotifyDownloadStartedResult.Success(
                (data["data"] as Map<*, *>)["refreshToken"] as Boolean
            )
        } else {
            // Without a "data" key the "error" value is stringified, which gives "null" when it is
            // absent.
            NotifyDownloadStartedResult.Error(data["error"].toString())
        }
    } catch (e: FirebaseFunctionsException) {
        // Get exception details.
        e.printStackTrace()
        // The function's error code and message are combined, as "<code>: <message>".
        return NotifyDownloadStartedResult.Error(
            // Exception details.
            "${e.code}: ${e.message}"
        )
    }
}

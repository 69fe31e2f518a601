package app.data.datasource

import app.telemetry.EventLogger
import com.google.firebase.functions.FirebaseFunctions
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Data source for Cloud Functions.
 * @property functions
 * Keeps the Firebase Functions instance for the us-central1 region.
 */
class FunctionsDataSource(
    /**Dispatcher provided through injection.*/
    val defaultDispatcher: CoroutineDispatcher,
    logger: EventLogger
) {
    /**
     * Callables are looked up in this region, so it must be the region the functions run in.
     */
    val functions: FirebaseFunctions = FirebaseFunctions
        .getInstance("us-central1")
}

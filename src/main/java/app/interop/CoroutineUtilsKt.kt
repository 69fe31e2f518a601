package app.interop

import app.datastore.DataStoreHolder
import app.storage.StoreSerializer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

fun <T> createCompletableDeferred(): CompletableDeferred<T> = CompletableDeferred()

// Awaits all deferreds concurrently and fails as soon as one of them fails
suspend fun <T> awaitAll(deferreds: Array<out Deferred<T>>): List<T> =
    if (deferreds.isEmpty()) emptyList() else kotlinx.coroutines.awaitAll(*deferreds)

// Waits for the jobs one by one
suspend fun runAllSequentially(jobs: List<Job>) {
    jobs.forEach { job ->
        job.join() // Wait for this job to finish before waiting on the next
    }
}

fun <T> createDataStore(name: String, serializer: StoreSerializer<T>): DataStoreHolder<T> {
    // SupervisorJob keeps one failing child from cancelling the whole store scope.
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    return DataStoreHolder(
        name = name,
        serializer = serializer,
        produceMigrations = { emptyList() },
        scope = scope
    )
}

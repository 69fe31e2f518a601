/*
 * Lazily builds one preferences data store and caches it for every later read. getValue runs
 * double-checked locking: the volatile cachedStore is read without the lock, then read again under
 * lock before anything is built. The build wires the migrations, a file provider named after this
 * holder, and a corruption handler into a SingleProcessDataStore, then wraps it in DataStoreImpl.
 */
package app.datastore

import android.content.Context
import core.CorruptionHandler
import core.DataMigration
import core.MigrationsWrapper
import core.SingleProcessDataStore
import handlers.FileCorruptionHandler
import handlers.NoOpCorruptionHandler
import kotlin.reflect.KProperty
import prefs.DataStoreImpl
import prefs.FileStorage
import prefs.Preferences
import usecases.GetCompletedLessonIdsUseCase

internal class DataStoreHolder(
    val name: String,
    val serializer: FileCorruptionHandler<Preferences>?,
    val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    val scope: GetCompletedLessonIdsUseCase
) {
    /**
     * Private monitor guarding construction, so two threads racing past a null cache build only
     * one store.
     */
    val lock = Any()

    /**
     * Volatile so a store assigned inside the lock is seen by threads reading outside it.
     */
    @Volatile
    var cachedStore: DataStoreImpl<Preferences>? = null

    fun getValue(
        thisRef: Context,
        property: KProperty<*>
    ): DataStoreImpl<Preferences> {
        return cachedStore ?: synchronized(lock) {
            // Re-check under the lock: another thread may have built the store while this one
            // waited.
            cachedStore ?: run {
                val applicationContext = thisRef.applicationContext
                val list = produceMigrations(applicationContext)

                // Receives this holder so the file name comes from name.
                val callbackNoop = PreferencesFileProvider(applicationContext, this)
                val createFileStorage = FileStorage(callbackNoop)

                val migrationList = list

                // A null handler is replaced with NoOpCorruptionHandler.
                val singleProcessCoordinator: CorruptionHandler<Preferences> = serializer ?: NoOpCorruptionHandler()

                // All migrations are handed over together in a single wrapper
                val wrappedMigrations = listOf(MigrationsWrapper(migrationList, null))

                val singleProcessDataStore = SingleProcessDataStore(
                    createFileStorage,
                    wrappedMigrations,
                    singleProcessCoordinator,
                    scope
                )

                // Assigned before returning, so later calls return this same instance.
                DataStoreImpl(singleProcessDataStore).also { cachedStore = it }
            }
        }
    }
}

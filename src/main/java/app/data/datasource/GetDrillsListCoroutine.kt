/*
 * Loads the drills whose purchaseType is at most 1 from Firestore, pairs each with its
 * audio-mapping localization for the configured language, and returns the pairs, logging each
 * drill's localized title and description plus total time and list size. Drills that fail to parse
 * or have no entry for the language are logged and left out instead of failing the load.
 */
package app.data.datasource

import com.ixvidex.handgun.data.entity.AudioMappingLocalizationEntity
import com.ixvidex.handgun.data.entity.DrillEntity
import kotlinx.coroutines.tasks.await
import logging.AppLogger

class GetDrillsListCoroutine(
    private val dataSource: FirebaseDataSource,
    private val language: String,
) {
    suspend operator fun invoke(): ArrayList<Pair<DrillEntity, AudioMappingLocalizationEntity>> {
        val loadListTime = System.currentTimeMillis()
        val list = arrayListOf<Pair<DrillEntity, AudioMappingLocalizationEntity>>()
        val documentSnapshots = dataSource
            .firestore
            .collection("drills")
            .whereLessThanOrEqualTo(
                "purchaseType",
                1, // free purchase type
            )
            .get()
            .await()
        documentSnapshots.documents.forEach { documentSnapshot ->
            try {
                val drill = documentSnapshot.toObject(DrillEntity::class.java)
                // When toObject returns null, the !! below throws a NullPointerException that the
                // catch turns into a skipped entry.
                drill?.id = documentSnapshot.id
                list.add(
                    Pair(
                        drill!!,
                        drill.localization[language]!!
                    )
                )

                AppLogger.log("getDrillsList: id = ${drill.id } title = ${drill.localization[language]?.title}")
                AppLogger.log("getDrillsList: id = ${drill.id } description = ${drill.localization[language]?.description}")

            } catch (e: Exception) {
                AppLogger.e("getDrillsList: failed = ${documentSnapshot.id}", e)
            }
        }

        AppLogger.log("getDrillsList: time = ${System.currentTimeMillis() - loadListTime}, drillsList size ${list.size}")
        return list
    }
}

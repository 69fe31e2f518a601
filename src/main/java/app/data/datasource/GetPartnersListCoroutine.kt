package app.data.datasource

import logging.AppLogger
import com.ixvidex.handgun.data.entity.PartnerEntity
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.Query
import kotlinx.coroutines.tasks.await

internal suspend fun FirebaseDataSource.getPartnersList(): ArrayList<PartnerEntity> {
    val logger = AppLogger.logger
    val startTime = System.currentTimeMillis()

    // Ordering on "order" leaves out documents that lack that field.
    val partnersDocuments = firestore.collection("partners")
        // Sort the documents by their order field.
        .orderBy(FieldPath.of("order"), Query.Direction.ASCENDING)
        // Get all the documents from partners collection at once
        .get()
        .await()

    val partnersList = arrayListOf<PartnerEntity>()

    // Each document is mapped on its own, so one bad document is logged and skipped without losing
    // the rest.
    for (partnerDocument in partnersDocuments.documents) {
        try {
            // Map the gotten items by converting them to entity instances.
            partnerDocument.toObject(PartnerEntity::class.java)?.let { item ->
                // If the object is not null.
                item.apply {
                    // Add item to the list.
                    partnersList.add(item)
                    // The id is set after the add, which still works because the list holds this
                    // same instance.
                    item.id = partnerDocument.id
                }
            }
        } catch (e: Exception) {
            // In case of exception, log the error and the encountered item.
            logger.error("getPartnersList: failed = ${partnerDocument.id}", e)
        }
    }
    logger.info("getPartnersList: time = ${System.currentTimeMillis() - startTime}")
    return partnersList
}

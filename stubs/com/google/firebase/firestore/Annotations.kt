/*
 * Stand-in for the mapping annotations of Cloud Firestore (com.google.firebase:firebase-firestore),
 * whose client is not served. DocumentSnapshot.toObject reads @Exclude and @DocumentId.
 */
package com.google.firebase.firestore

/** Extra fields of a document are ignored when mapping it (toObject always does so). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class IgnoreExtraProperties

/** The field or getter is neither read from nor written to a document. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FUNCTION)
annotation class Exclude

/** toObject puts the document's id into this field. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FUNCTION)
annotation class DocumentId

/** Marks a date the server sets on writes; nothing here writes one, so it is read back like any other Timestamp. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FUNCTION)
annotation class ServerTimestamp

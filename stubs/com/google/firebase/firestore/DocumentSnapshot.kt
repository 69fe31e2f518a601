/*
 * Stand-in for the snapshots of Cloud Firestore (com.google.firebase:firebase-firestore), whose
 * client is not served. toObject hands the mapping to Gson: document fields fill the class's fields
 * of the same name (a Kotlin `val isX` or @JvmField reads the field "isX"), fields missing from the
 * document keep the class's defaults, extra document fields are ignored, @Exclude fields or getters
 * are skipped and @DocumentId fields or getters get the document id.
 */
package com.google.firebase.firestore

class DocumentSnapshot internal constructor(val id: String, private val data: Map<String, Any?>?) {

    fun get(field: String): Any? = data?.let { FieldPath.parse(field).valueIn(it) }.takeIf { it !== Missing }

    fun <T> get(field: String, valueType: Class<T>): T? = gson.fromJson(gson.toJsonTree(get(field)), valueType)

    fun getString(field: String) = get(field) as String?

    /** The document mapped onto [valueType]; null when the document does not exist. */
    fun <T> toObject(valueType: Class<T>): T? = data?.let { gson.fromJson(gson.toJsonTree(it), valueType) }?.also { item ->
        generateSequence<Class<*>>(valueType) { it.superclass }.forEach { type ->
            type.declaredFields.filter {
                it.isAnnotationPresent(DocumentId::class.java) || getterOf(type, it.name)?.isAnnotationPresent(DocumentId::class.java) == true
            }.forEach { it.isAccessible = true; it.set(item, id) }
        }
    }

    override fun toString() = "DocumentSnapshot{id=$id, data=$data}"
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>)

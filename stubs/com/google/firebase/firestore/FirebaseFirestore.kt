/*
 * Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore): the server can't be had and
 * its client is not served, so this keeps the documents in memory, loaded on the first getInstance()
 * from the JSON file named by the system property `stub.firestore.data`, or else from the
 * sample-data.json beside this file on the class path. Writes change the memory only.
 *
 * Data file: {"<collection>": {"<document id>": {<fields>, "__collections__": {<subcollections, same shape>}}}}.
 * Whole numbers are read as Long, others as Double; an object holding exactly "seconds" and
 * "nanoseconds" is a Timestamp.
 */
package com.google.firebase.firestore

import com.google.firebase.FirebaseException
import com.google.firebase.Timestamp
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.ExclusionStrategy
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.File
import java.util.TreeMap

class FirebaseFirestore private constructor() {

    // Path ("courses/c1", "profiles/u/feedbacks/f1") to the document's fields, in id order.
    private val documents = TreeMap<String, MutableMap<String, Any?>>()

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    @Synchronized
    internal fun read(path: String): Map<String, Any?>? = documents[path]?.let { copyOf(it) }

    /** The documents right inside the collection, with copies of their fields. */
    @Synchronized
    internal fun list(collectionPath: String): List<Pair<String, Map<String, Any?>>> =
        documents.subMap("$collectionPath/", "$collectionPath/\uffff")
            .filterKeys { '/' !in it.substring(collectionPath.length + 1) }
            .map { (path, data) -> path.substringAfterLast('/') to copyOf(data) }

    @Synchronized
    internal fun write(path: String, data: MutableMap<String, Any?>) {
        documents[path] = data
    }

    /** Runs [change] on the stored fields; false when the document does not exist. */
    @Synchronized
    internal fun change(path: String, change: (MutableMap<String, Any?>) -> Unit): Boolean =
        documents[path]?.let(change) != null

    private fun load(collections: JsonObject, prefix: String) {
        for ((collection, docs) in collections.entrySet()) {
            for ((id, doc) in docs.asJsonObject.entrySet()) {
                val fields = doc.asJsonObject.deepCopy()
                val subcollections = fields.remove("__collections__")
                write("$prefix$collection/$id", fromJson(fields) as MutableMap<String, Any?>)
                subcollections?.let { load(it.asJsonObject, "$prefix$collection/$id/") }
            }
        }
    }

    companion object {
        private val loaded by lazy {
            val reader = System.getProperty("stub.firestore.data")?.let { File(it).reader() }
                ?: FirebaseFirestore::class.java.getResourceAsStream("sample-data.json")!!.reader()
            FirebaseFirestore().apply { reader.use { load(JsonParser.parseReader(it).asJsonObject, "") } }
        }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = loaded
    }
}

class FirebaseFirestoreException(detailMessage: String, val code: Code) : FirebaseException(detailMessage) {
    enum class Code { NOT_FOUND }
}

// Timestamps travel through Gson as {"seconds", "nanoseconds"}; @Exclude fields and getters are skipped.
internal val gson: Gson = GsonBuilder()
    .serializeNulls()
    .registerTypeAdapter(Timestamp::class.java, object : TypeAdapter<Timestamp>() {
        override fun write(out: JsonWriter, value: Timestamp?) {
            if (value == null) out.nullValue()
            else out.beginObject().name("seconds").value(value.seconds).name("nanoseconds").value(value.nanoseconds.toLong()).endObject()
        }

        override fun read(reader: JsonReader): Timestamp? {
            if (reader.peek() == JsonToken.NULL) return reader.nextNull().let { null }
            val time = JsonParser.parseReader(reader).asJsonObject
            return Timestamp(time["seconds"].asLong, time["nanoseconds"]?.asInt ?: 0)
        }
    })
    .setExclusionStrategies(object : ExclusionStrategy {
        override fun shouldSkipField(f: FieldAttributes) =
            f.getAnnotation(Exclude::class.java) != null || getterOf(f.declaringClass, f.name)?.isAnnotationPresent(Exclude::class.java) == true

        override fun shouldSkipClass(clazz: Class<*>) = false
    })
    .create()

internal fun getterOf(type: Class<*>, field: String) = type.declaredMethods.firstOrNull {
    it.parameterCount == 0 && (it.name == "get" + field.replaceFirstChar(Char::uppercaseChar) || it.name == field && field.startsWith("is"))
}

/** The stored form of a value: Long, Double, String, Boolean, Timestamp, null, and lists and maps of them. */
internal fun toValue(value: Any?): Any? = fromJson(gson.toJsonTree(value))

@Suppress("UNCHECKED_CAST")
private fun copyOf(data: Map<String, Any?>) = toValue(data) as Map<String, Any?>

private fun fromJson(json: JsonElement): Any? = when {
    json.isJsonNull -> null
    json.isJsonArray -> json.asJsonArray.mapTo(ArrayList()) { fromJson(it) }
    json.isJsonObject -> json.asJsonObject.let { obj ->
        if (obj.keySet() == setOf("seconds", "nanoseconds")) gson.fromJson(obj, Timestamp::class.java)
        else obj.entrySet().associateTo(LinkedHashMap<String, Any?>()) { (key, value) -> key to fromJson(value) }
    }
    json.asJsonPrimitive.isBoolean -> json.asBoolean
    json.asJsonPrimitive.isString -> json.asString
    else -> json.asString.let { it.toLongOrNull() ?: it.toDouble() }
}

/*
 * Stand-in for the references, queries and field values of Cloud Firestore
 * (com.google.firebase:firebase-firestore), whose client is not served: they read and change the
 * documents FirebaseFirestore holds in memory. Tasks complete at once.
 */
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Timestamp

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String,
    private val filters: List<Filter> = emptyList(),
    private val orders: List<Pair<FieldPath, Direction>> = emptyList(),
) {
    enum class Direction { ASCENDING, DESCENDING }

    fun where(filter: Filter) = Query(firestore, path, filters + filter, orders)

    fun whereEqualTo(field: String, value: Any?) = where(Filter(FieldPath.parse(field), false, value))

    fun whereLessThanOrEqualTo(field: String, value: Any) = where(Filter.lessThanOrEqualTo(field, value))

    fun orderBy(field: String, direction: Direction) = orderBy(FieldPath.parse(field), direction)

    fun orderBy(field: FieldPath, direction: Direction) = Query(firestore, path, filters, orders + (field to direction))

    /**
     * The matching documents; as on the server, a range filter's field orders first unless ordered
     * explicitly, documents lacking an ordered field are left out, and ties go by document id.
     */
    fun get(): Task<QuerySnapshot> {
        val sortBy = filters.filter { it.range && orders.none { (field, _) -> field == it.field } }
            .map { it.field to Direction.ASCENDING } + orders
        val found = firestore.list(path).filter { (_, data) ->
            filters.all { it.matches(data) } && sortBy.all { (field, _) -> field.valueIn(data) !== Missing }
        }.sortedWith { (idA, a), (idB, b) ->
            sortBy.firstNotNullOfOrNull { (field, direction) ->
                compareValues(field.valueIn(a), field.valueIn(b))
                    .takeIf { it != 0 }?.let { if (direction == Direction.DESCENDING) -it else it }
            } ?: idA.compareTo(idB).let { if (sortBy.lastOrNull()?.second == Direction.DESCENDING) -it else it }
        }
        return Tasks.forResult(QuerySnapshot(found.map { (id, data) -> DocumentSnapshot(id, data) }))
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) : Query(firestore, path) {
    fun document(documentPath: String) = DocumentReference(firestore, "$path/$documentPath")
}

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String) = CollectionReference(firestore, "$path/$collectionPath")

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(id, firestore.read(path)))

    /** Replaces the document with the fields of [data] (a map or an object mapped like toObject). */
    @Suppress("UNCHECKED_CAST")
    fun set(data: Any): Task<Void> {
        firestore.write(path, toValue(data) as MutableMap<String, Any?>)
        return Tasks.forResult(null)
    }

    /** Sets one field, a dotted path reaching into maps; fails when the document does not exist. */
    @Suppress("UNCHECKED_CAST")
    fun update(field: String, value: Any?): Task<Void> {
        val names = field.split('.')
        val found = firestore.change(path) { data ->
            val map = names.dropLast(1).fold(data) { map, name ->
                map[name] as? MutableMap<String, Any?> ?: LinkedHashMap<String, Any?>().also { map[name] = it }
            }
            map[names.last()] = if (value is FieldValue) value.applyTo(map[names.last()]) else toValue(value)
        }
        return if (found) Tasks.forResult(null)
        else Tasks.forException(FirebaseFirestoreException("No document to update: $path", FirebaseFirestoreException.Code.NOT_FOUND))
    }
}

class FieldPath private constructor(private val names: List<String>) {
    internal fun valueIn(data: Map<String, Any?>): Any? =
        names.fold<String, Any?>(data) { value, name -> if (value is Map<*, *> && name in value) value[name] else return Missing }

    override fun equals(other: Any?) = other is FieldPath && other.names == names
    override fun hashCode() = names.hashCode()

    companion object {
        @JvmStatic
        fun of(vararg fieldNames: String) = FieldPath(fieldNames.toList())

        internal fun parse(dotted: String) = FieldPath(dotted.split('.'))
    }
}

class Filter internal constructor(internal val field: FieldPath, internal val range: Boolean, value: Any?) {
    private val value = toValue(value)

    // Values of different kinds never match, as on the server.
    internal fun matches(data: Map<String, Any?>): Boolean {
        val stored = field.valueIn(data)
        if (stored === Missing || kind(stored) != kind(value)) return false
        val order = compareValues(stored, value)
        return if (range) order <= 0 else order == 0 && (stored !is Collection<*> && stored !is Map<*, *> || stored == value)
    }

    companion object {
        @JvmStatic
        fun lessThanOrEqualTo(field: String, value: Any?) = Filter(FieldPath.parse(field), true, value)
    }
}

abstract class FieldValue internal constructor() {
    internal abstract fun applyTo(stored: Any?): Any?

    companion object {
        /** Adds the elements the array does not hold yet. */
        @JvmStatic
        fun arrayUnion(vararg elements: Any?): FieldValue = object : FieldValue() {
            override fun applyTo(stored: Any?) = (stored as? List<*>).orEmpty().let { list -> list + elements.map(::toValue).filter { it !in list }.distinct() }
        }

        /** Removes every copy of the elements. */
        @JvmStatic
        fun arrayRemove(vararg elements: Any?): FieldValue = object : FieldValue() {
            override fun applyTo(stored: Any?) = (stored as? List<*>).orEmpty() - elements.map(::toValue).toSet()
        }
    }
}

internal object Missing

private fun kind(value: Any?) = when (value) {
    null -> 0
    is Boolean -> 1
    is Number -> 2
    is Timestamp -> 3
    is String -> 4
    is List<*> -> 5
    else -> 6
}

// Orders values of the same kind; different kinds go in the order of kind().
private fun compareValues(a: Any?, b: Any?): Int = kind(a).compareTo(kind(b)).takeIf { it != 0 } ?: when (a) {
    is Boolean -> a.compareTo(b as Boolean)
    is Number -> a.toDouble().compareTo((b as Number).toDouble())
    is Timestamp -> a.compareTo(b as Timestamp)
    is String -> a.compareTo(b as String)
    else -> 0
}

package mapping

import types.ItemType

object ItemTypes {
    /** The kind an item id names by its first letter (c, l, d, t); null for any other id. */
    fun fromId(id: String): ItemType? = when (id.firstOrNull()) {
        'c' -> ItemType.Course
        'l' -> ItemType.Lesson
        'd' -> ItemType.Drill
        't' -> ItemType.Task
        else -> null
    }
}

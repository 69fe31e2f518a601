package com.ixvidex.handgun.app.deeplink

import types.ItemType

/** An item id starts with its type's letter: c course, l lesson, d drill, t task. */
object ModelIdParser {
    fun parseType(id: String): ItemType? = when (id.firstOrNull()) {
        'c' -> ItemType.Course
        'l' -> ItemType.Lesson
        'd' -> ItemType.Drill
        't' -> ItemType.Task
        else -> null
    }
}

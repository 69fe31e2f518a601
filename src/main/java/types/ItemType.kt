package types

/** The four kinds of learning item; an item id starts with the kind's letter (c, l, d, t). */
enum class ItemType {
    Course, Lesson, Drill, Task
}

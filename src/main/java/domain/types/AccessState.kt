package domain.types

/** Stored as an ordinal in the content documents. */
enum class AccessState {
    Available, Locked
}

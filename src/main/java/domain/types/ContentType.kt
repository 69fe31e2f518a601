package domain.types

/** The content category, stored as an ordinal; Feedback names feedback videos in the cache. */
enum class ContentType {
    Pistol, Carbine, Medicine, Feedback
}

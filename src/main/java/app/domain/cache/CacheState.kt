package app.domain.cache

/** The local state of an item's downloaded files. */
enum class CacheState {
    Error, Waiting, Downloading, NotExist, Exist
}

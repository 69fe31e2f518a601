package domain.models

/** One video of a drill or task: its storage URL, how often it repeats, its length and file size. */
data class VideoDomainModel(
    val url: String,
    val repeatCount: Int,
    val duration: Long,
    val fileSize: Long
) {
    /** The storage path, whose last segment names the downloaded file. */
    val id: String
        get() = url

    val size: Long
        get() = fileSize
}

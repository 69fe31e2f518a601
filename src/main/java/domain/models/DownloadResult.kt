package domain.models

/** Why a download or upload was started or refused. */
enum class DownloadResult {
    Success, NoInternet, EmptyList, LowMemory, AccessDenied, ModelNotExist, AlreadyRun
}

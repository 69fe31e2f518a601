package app.snackbar

/** The kinds of message CustomSnackbar shows. */
enum class SnackbarType {
    SUCCESS, ERROR, ERROR_WITH_ACTION, RETRY, ATTENTION, BOOKMARKS
}

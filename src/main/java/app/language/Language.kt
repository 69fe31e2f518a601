package app.language

/** The app's languages; code is the locale language and the content's localization key. */
enum class Language(val code: String) {
    English("en"), Spanish("es"), Poland("pl"), Portuguese("pt"), Russian("ru"), Ukraine("uk");

    val iso: String get() = code

    companion object {
        /** An unknown code gives English. */
        @JvmStatic
        fun fromCode(code: String?): Language = values().firstOrNull { it.code == code } ?: English
    }
}

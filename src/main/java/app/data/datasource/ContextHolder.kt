package app.data.datasource

import android.content.Context

/**
 * Простая обёртка вокруг [Context].
 */
class ContextHolder(private val context: Context)

package app.data.datasource

import android.content.Context

/**
 * Простая обёртка вокруг [Context].
 */
class ContextHolder(val context: Context)

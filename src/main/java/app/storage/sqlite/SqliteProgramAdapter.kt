/*
 * Forwards each bind and close call unchanged to the wrapped Android SQLiteProgram; the final
 * overrides let subclasses add statement operations without changing binding.
 */
package app.storage.sqlite

import android.database.sqlite.SQLiteProgram
import db.SqlProgram

/**
 * Base adapter that forwards bind calls to an Android SQLite program.
 */
open class SqliteProgramAdapter(val delegate: SQLiteProgram) : SqlProgram {
    final override fun bindNull(index: Int) = delegate.bindNull(index)
    final override fun bindLong(index: Int, value: Long) = delegate.bindLong(index, value)
    final override fun bindDouble(index: Int, value: Double) = delegate.bindDouble(index, value)
    final override fun bindString(index: Int, value: String) = delegate.bindString(index, value)
    /**
     * The value arrives first here, but SQLiteProgram.bindBlob takes the index first, so the
     * arguments are swapped when forwarded.
     */
    final override fun bindBlob(value: ByteArray, index: Int) = delegate.bindBlob(index, value)
    final override fun close() = delegate.close()
}

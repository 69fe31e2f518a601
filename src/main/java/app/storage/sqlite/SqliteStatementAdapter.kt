package app.storage.sqlite

import android.database.sqlite.SQLiteStatement
import db.SqlStatement

/**
 * Adapter for Android SQLiteStatement.
 * Wraps Android's SQLiteStatement to implement SqlStatement interface.
 */
class SqliteStatementAdapter(val statement: SQLiteStatement) : SqlStatement, SqliteProgramAdapter(statement) {
    /**
     * statement is the same object as the base delegate, so bound values apply to this execution.
     */
    override fun executeInsert(): Long = statement.executeInsert()
    override fun executeUpdateDelete(): Int = statement.executeUpdateDelete()
}

/*
 * Deletes WorkProgress rows through two prepared delete queries, one matching a work spec id and
 * one matching every row. Each delete runs in a fixed sequence on the database object: b, acquire
 * the statement, c, then W and n inside a try. The calls j and the statement release d sit in a
 * finally block, so they run even when W throws.
 */
package app.workdb;

import u1.t_2;
import u1.x_2;
import y1.f_2;

public final class WorkProgressDaoImpl implements WorkProgressDao {
    public final t_2 database;
    public final WorkProgressDeleteByIdQuery deleteByIdQuery;
    public final WorkProgressDeleteAllQuery deleteAllQuery;

    public WorkProgressDaoImpl(t_2 database) {
        this.database = database;
        // The insert adapter is created but not kept.
        new WorkProgressInsertAdapter(database);

        this.deleteByIdQuery = new WorkProgressDeleteByIdQuery(database);
        this.deleteAllQuery = new WorkProgressDeleteAllQuery(database);
    }

    @Override
    public final void deleteByWorkSpecId(String workSpecId) {
        t_2 db = this.database;
        db.b();
        x_2 query = this.deleteByIdQuery;
        f_2 statement = query.a();
        // The query has a single placeholder, so the id binds to index 1; a null id goes through
        // I1 instead of N.
        if (workSpecId == null) {
            statement.I1(1);
        } else {
            statement.N(1, workSpecId);
        }
        db.c();
        try {
            statement.W();
            db.n();
        } finally {
            db.j();
            // Releasing the statement in finally returns it to the query object for reuse even
            // after a failure.
            query.d(statement);
        }
    }

    @Override
    public final void deleteAll() {
        t_2 db = this.database;
        db.b();
        x_2 query = this.deleteAllQuery;
        f_2 statement = query.a();
        db.c();
        try {
            statement.W();
            db.n();
        } finally {
            db.j();
            query.d(statement);
        }
    }
}

/*
 * Supplies the statement text that deletes every WorkProgress row, used by the DAO's deleteAll.
 */
package app.workdb;

import u1.t_2;
import u1.x_2;

public final class WorkProgressDeleteAllQuery extends x_2 {
    @Override
    public final String c() {
        return "DELETE FROM WorkProgress";
    }

    public WorkProgressDeleteAllQuery(t_2 database) {
        super(database);
    }
}

/*
 * Supplies the delete statement for WorkProgress rows whose work_spec_id equals the one bound
 * parameter, used by deleteByWorkSpecId.
 */
package app.workdb;

import u1.t_2;
import u1.x_2;

public final class WorkProgressDeleteByIdQuery extends x_2 {
    @Override
    public final String c() {
        return "DELETE from WorkProgress where work_spec_id=?";
    }

    public WorkProgressDeleteByIdQuery(t_2 database) {
        super(database);
    }
}

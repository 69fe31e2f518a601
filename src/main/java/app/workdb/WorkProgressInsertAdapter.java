/*
 * Supplies the WorkProgress insert statement and binds one WorkProgress object's id and serialized
 * progress into it. The OR REPLACE clause makes a conflicting existing row be replaced, not
 * rejected.
 */
package app.workdb;

public final class WorkProgressInsertAdapter extends u1.f_2 {
    @Override
    public final String c() {
        return "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)";
    }

    @Override
    public final void e(y1.f_2 statement, Object obj) {
        WorkProgress workProgress = (WorkProgress) obj;
        statement.N(1, workProgress.getWorkSpecId());
        // Slot 1 always gets the id; when serializing the progress yields null, slot 2 goes
        // through I1 and not g1.
        byte[] bytes = androidx.work.Data.c(workProgress.getProgress());
        if (bytes == null) {
            statement.I1(2);
        } else {
            statement.g1(bytes, 2);
        }
    }

    public WorkProgressInsertAdapter(u1.t_2 database) {
        super(database);
    }
}

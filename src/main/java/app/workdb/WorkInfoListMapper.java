/*
 * Maps a list of work specs, each carrying progress entries, into a new list of J1.z_2 objects,
 * one per element and in the same order. For each element it picks the first progress entry,
 * parses the id as a UUID, copies the tags into a set, builds periodicity info when field e is
 * non-zero, and computes a next run time only for enqueued work.
 */
package app.workdb;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class WorkInfoListMapper implements p.a_2 {
    @Override
    public final Object apply(Object obj) {
        ArrayList arrayList;
        List list = (List) obj;
        // A null input gives a null result; an empty list gives an empty list.
        if (list != null) {
            Iterable iterable = list;
            // The result of ga.l_2.i is used only as the initial capacity of the output list.
            int size = ga.l_2.i(iterable);
            arrayList = new ArrayList(size);
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                S1.w_2.c_2 workSpecWithProgress = (S1.w_2.c_2) it.next();
                List<androidx.work.Data> progressList = workSpecWithProgress.q;
                // Only the first progress entry is used; with none, the constant
                // androidx.work.Data.c stands in.
                androidx.work.Data progress = !((Collection) progressList).isEmpty() ? progressList.get(0) : androidx.work.Data.c;
                // UUID.fromString throws IllegalArgumentException on a malformed id, which aborts
                // the mapping of the whole list.
                UUID id_sack = UUID.fromString(workSpecWithProgress.a);
                ta.m_2.d(id_sack, "fromString(id)");
                J1.z_2.b_2 state = workSpecWithProgress.b;
                androidx.work.Data output = workSpecWithProgress.c;
                // Copying into a HashSet drops duplicate tags and detaches the set from the source
                // list.
                Set tags = new HashSet((Collection) workSpecWithProgress.p);
                ta.m_2.d(progress, "progress");
                int attemptCount = workSpecWithProgress.h;
                int generation = workSpecWithProgress.m;
                J1.e_2 constraints = workSpecWithProgress.g;
                long initialDelay = workSpecWithProgress.d_4;
                final long keepResultsForAtLeastMs = workSpecWithProgress.e;
                final long intervalDurationMs = workSpecWithProgress.f;
                J1.z_2.a_2 periodicityInfo;
                // A zero value in e marks the spec as non-periodic, and the same test is passed
                // below as the periodic flag of the next-run calculation.
                if (keepResultsForAtLeastMs != 0L) {
                    periodicityInfo = new J1.z_2.a_2(keepResultsForAtLeastMs, intervalDurationMs);
                } else {
                    periodicityInfo = null;
                }
                // Only enqueued work has a next scheduled run time.
                final long next_scheduled_run_time = state == J1.z_2.b_2.ENQUEUED ? S1.w_2.a_2.a(state == J1.z_2.b_2.ENQUEUED && attemptCount > 0, attemptCount, workSpecWithProgress.i, workSpecWithProgress.j, workSpecWithProgress.k, workSpecWithProgress.l, keepResultsForAtLeastMs != 0L, initialDelay, workSpecWithProgress.f, keepResultsForAtLeastMs, workSpecWithProgress.n) : Long.MAX_VALUE;
                arrayList.add(new J1.z_2(id_sack, state, tags, output, progress, attemptCount, generation, constraints, initialDelay, periodicityInfo, next_scheduled_run_time, workSpecWithProgress.o));
            }
        } else {
            arrayList = null;
        }
        return arrayList;
    }
}

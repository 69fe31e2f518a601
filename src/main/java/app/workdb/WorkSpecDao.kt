/*
 * Declares the storage operations for work specs. Specs are keyed by string id and grouped by tag:
 * calls change a spec's state, output, period start and attempts, and queries return specs, ids
 * and counts.
 */
package app.workdb

import androidx.work.c_2
import java.util.ArrayList
import work.WorkStatus.State

interface WorkSpecDao {

    fun registerCallback(workSpec: WorkSpec)

    fun deleteWorkSpec(id: String)

    /**
     * State goes in as an Int here but comes out of getState as State, so callers convert between
     * them.
     */
    fun updateState(state: Int, id: String)

    val allWorkSpecs: ArrayList<WorkSpec?>

    /**
     * Elements are nullable and the list itself may be null, so callers must handle both.
     */
    val unfinishedWorkSpecIds: ArrayList<String?>?

    val runningWorkSpecIds: ArrayList<String?>?

    val allEligibleWorkSpecIdsWithoutJobIds: ArrayList<String?>?

    fun hasUnfinishedWork(): Boolean

    fun getWorkSpec(id: String): WorkSpec?

    fun getUnfinishedCount(): Int

    fun getTotalCount(): Int

    fun getRunAttemptCount(id: String): Int

    fun getState(id: String): State?

    fun getWorkSpecsForGroup(groupName: String): ArrayList<WorkSpec?>

    fun getWorkSpecsSince(time: Long): ArrayList<WorkSpec?>

    fun getWorkSpecs(count: Int): ArrayList<WorkSpec?>

    fun getWorkSpecIdsFor(tag: String): ArrayList<String?>

    fun getTagsFor(id: String): ArrayList<String?>

    fun setOutputData(id: String, data: c_2)

    fun setPeriodStart(id: String, time: Long)

    /**
     * delta is a Long while the result is an Int.
     */
    fun incrementAttempts(id: String, delta: Long): Int

    fun getPendingCount(tag: String): Int

    /**
     * state is nullable, so callers may pass null.
     */
    fun countByState(state: State?, tag: String): Int

    fun getCompletedCount(tag: String): Int

    fun clearTag(tag: String)

    fun updateStateByTag(newState: Int, tag: String)
}

/*
 * Holds one collector's wait state for ValueFlow in a volatile field accessed through a static
 * AtomicReferenceFieldUpdater. This lets ValueFlow mark the slot PENDING or resume a stored
 * continuation without locking.
 */
package app.stateflow

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation

/**
 * Слот ожидания для коллектора [ValueFlow].
 */
public class CollectorSlot : AbstractSlotAllocator<ValueFlow<*>>() {
    /**
     * Состояние слота: null (свободен), [StateFlowFactory.NONE], [StateFlowFactory.PENDING]
     * или continuation ожидающего коллектора.
     */
    @Volatile
    private var _state: Any? = null

    /**
     * Allocation succeeds only on a free slot (null) and moves it to NONE.
     */
    override fun tryAllocate(slot: ValueFlow<*>): Boolean {
        if (stateUpdater.get(this) != null) return false
        stateUpdater.set(this, StateFlowFactory.NONE)
        return true
    }

    /**
     * Freeing resets the slot to null and has nothing to resume.
     */
    override fun takeResumes(slot: ValueFlow<*>): Array<Continuation<Unit>?> {
        stateUpdater.set(this, null)
        return emptyArray()
    }

    companion object {
        /**
         * AtomicReferenceFieldUpdater для _state.
         */
        val stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(CollectorSlot::class.java, Any::class.java, "_state")
    }
}

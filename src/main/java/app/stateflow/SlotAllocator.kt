package app.stateflow

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.Continuation

/**
 * Слот подписчика [SharedFlowState].
 */
internal class SlotAllocator : AbstractSlotAllocator<SharedFlowState<*>>() {
    var continuation: CancellableContinuation<Unit>? = null

    /** Индекс, взятый у [SharedFlowState] при выделении слота; -1, если слот свободен */
    private var reservedIndex = -1L

    /**
     * Fails if the slot already holds an index; minCollectorIndex can only be lowered here, never
     * raised.
     */
    override fun tryAllocate(slot: SharedFlowState<*>): Boolean {
        // Слот уже занят
        if (reservedIndex >= 0L) return false
        // Сдвинуть минимальный индекс коллекторов
        val idx = slot.index
        if (idx < slot.minCollectorIndex) slot.minCollectorIndex = idx
        reservedIndex = idx
        return true
    }

    /**
     * Resets the slot to free (-1, no continuation) before passing the old index to
     * slot.takeResumes.
     */
    override fun takeResumes(slot: SharedFlowState<*>): Array<Continuation<Unit>?> {
        val idx = reservedIndex
        reservedIndex = -1L
        continuation = null
        return slot.takeResumes(idx)
    }
}

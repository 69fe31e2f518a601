/*
 * Holds one current value, with null stored as NullValue, and wakes suspended collectors when a
 * different value is written. The setter swaps the value under the lock, then walks the
 * CollectorSlot array outside it. The sequence counter passes overlapping writes to the writer
 * already notifying. collect allocates a slot, emits whenever the value differs from the last one
 * sent, and suspends in its slot until marked.
 */
package app.stateflow

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

public class ValueFlow<T>(value: Any) : SlotBase(), MutableValue<T>, SlotHolder {
    /** Counter increased on every modification of [value]; odd while the slots are being notified */
    private var sequence = 0

    /**
     * Текущее значение.
     */
    @Volatile
    private var _state: Any = value

    /**
     * Текущее значение.
     */
    @Suppress("UNCHECKED_CAST")
    public override var value: T
        get() {
            val state = stateUpdater.get(this)
            return if (state === NullValue) null as T else state as T
        }
        set(newValue) {
            val newState = newValue ?: NullValue
            var oldState: Array<CollectorSlot?>?
            val newSequence: Int
            synchronized(this) {
                // Атомарно сравнить старое значение и установить новое
                if (stateUpdater.get(this) == newState) return
                stateUpdater.set(this, newState)
                val curSequence = sequence
                // An odd sequence means another writer is notifying. Adding 2 keeps it odd but
                // changes it (5 becomes 7), so that writer's final check sees a new number and
                // scans again.
                if ((curSequence and 1) != 0) {
                    sequence = curSequence + 2
                    return
                }
                // Even becomes odd (4 becomes 5), making this writer the notifier.
                newSequence = curSequence + 1
                sequence = newSequence
                oldState = slots
            }
            var curSequence: Int = newSequence
            while (true) {
                // Отметить слоты коллекторов как PENDING и разбудить ожидающих
                val curSlots = oldState
                if (curSlots != null) {
                    for (slot in curSlots) {
                        if (slot == null) continue
                        while (true) {
                            // A null slot was freed and is skipped; PENDING already marks an
                            // unseen update.
                            val state = CollectorSlot.stateUpdater.get(slot) ?: break
                            if (state === StateFlowFactory.PENDING) break
                            // A slot that is not suspended gets PENDING, so its collector rereads
                            // instead of suspending. A stored continuation is swapped back to NONE
                            // and then resumed.
                            if (state === StateFlowFactory.NONE) {
                                if (CollectorSlot.stateUpdater.compareAndSet(slot, state, StateFlowFactory.PENDING)) break
                            } else if (CollectorSlot.stateUpdater.compareAndSet(slot, state, StateFlowFactory.NONE)) {
                                (state as CancellableContinuation<Unit>).resume(Unit)
                                break
                            }
                        }
                    }
                }

                // Сравнить с последовательностью, проверяем, не было ли новых событий
                synchronized(this) {
                    val seq = sequence
                    // An unchanged sequence (still 5) means no write arrived during the pass;
                    // setting 6 ends notification.
                    if (seq == curSequence) { // новых обновлений не было
                        sequence = curSequence + 1
                        return
                    }
                    oldState = slots
                    curSequence = seq
                }
            }
        }

    /**
     * Setting the value never suspends, so tryEmit always reports true.
     */
    override fun tryEmit(value: T): Boolean {
        this.value = value
        return true
    }

    public override suspend fun emit(value: T) {
        this.value = value
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: ValueCollector<T>) {
        val slot = allocateSlot() as CollectorSlot
        try {
            if (collector is SharedFlowSubscriber<*>) collector.onSubscription()
            // Коллектор отменён → пробрасываем [CancellationException]
            val job = coroutineContext[Job]
            // oldState starts as null, so the first pass always emits the current value.
            var oldState: Any? = null
            while (true) {
                val newState = _state
                job?.ensureActive()
                // Значение изменилось — отправляем
                if (oldState == null || oldState != newState) {
                    collector.emit(if (newState === NullValue) null as T else newState as T)
                    oldState = newState
                }
                // Если обновление уже отмечено — сразу читаем снова, иначе ждём пробуждения
                if (CollectorSlot.stateUpdater.getAndSet(slot, StateFlowFactory.NONE)!! !== StateFlowFactory.PENDING) {
                    // The slot was NONE, so the collector parks by storing cont. If a writer
                    // changed the slot in the meantime, it resumes at once and rereads.
                    suspendCancellableCoroutine<Unit> { cont ->
                        while (true) {
                            if (CollectorSlot.stateUpdater.compareAndSet(slot, StateFlowFactory.NONE, cont)) break
                            if (CollectorSlot.stateUpdater.get(slot) !== StateFlowFactory.NONE) {
                                cont.resume(Unit)
                                break
                            }
                        }
                    }
                }
            }
        } finally {
            // The slot goes back to the pool even when ensureActive throws CancellationException.
            freeSlot(slot)
        }
    }

    override fun createSlot() = CollectorSlot()
    override fun createSlotArray(): Array<CollectorSlot?> = arrayOfNulls(2)

    companion object {
        /**
         * AtomicReferenceFieldUpdater для _state.
         */
        private val stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(ValueFlow::class.java, Any::class.java, "_state")
    }
}

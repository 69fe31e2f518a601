package app.stateflow

/**
 * Интерфейс для получения значения.
 */
interface ValueHolder<out T> : ReadableValue<T> {
    /** Текущее значение. */
    val value: T
}

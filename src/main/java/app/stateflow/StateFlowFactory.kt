package app.stateflow

/**
 * Фабрика Flow
 */
object StateFlowFactory {

    /** Значение для пустого состояния */
    val NONE = Symbol("NONE")

    /** Значение для ожидающего состояния */
    val PENDING = Symbol("PENDING")

    /**
     * Создать Flow.
     * @param value начальное значение
     * @return Flow
     */
    fun <T> create(value: T): ValueFlow<T> = ValueFlow(value ?: NullValue)
}

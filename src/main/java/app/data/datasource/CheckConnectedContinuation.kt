package app.data.datasource

class CheckConnectedContinuation : suspend (Int) -> Boolean {
    // 2 is the billing client's connected state
    override suspend fun invoke(state: Int): Boolean {
        // Every other state value yields false.
        return state == 2
    }
}

/*
 * Delegates to UpdateProgressListUseCase.updateProgresses, passing a new empty list on each call.
 */
package app.domain.usecase

class SetVideoProgressToChildrenUseCase(
    private val outerUseCase: UpdateProgressListUseCase
) {
    suspend fun execute() {
        outerUseCase.updateProgresses(arrayListOf())
    }
}

/*
 * Passes an item id to ValidateModelUseCase with a fixed first argument.
 */
package app.domain.usecase

class GetItemsLocalExistUseCase(
    private val useCase: ValidateModelUseCase
){
    suspend fun execute(itemId: String): LocalStatusModel {
        return useCase.execute(8, itemId)
    }
}

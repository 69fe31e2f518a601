package domain.utils

import domain.base.BaseModel

/** Orders for the item lists: by the number in the item id (c1, c2 … c10), newest first for Home. */
object ModelComparators {
    fun idNumber(model: BaseModel): Int = model.id.filter(Char::isDigit).toIntOrNull() ?: 0

    val drillsComparator: Comparator<BaseModel> = compareBy(::idNumber)

    val homeComparator: Comparator<BaseModel> =
        compareByDescending<BaseModel> { it.createdAt }.thenBy(::idNumber)
}

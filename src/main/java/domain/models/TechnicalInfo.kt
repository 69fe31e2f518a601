package domain.models

/** The gear an item needs and its topic, level and location codes. */
data class TechnicalInfo(
    val equipments: ArrayList<GearDomainModel>,
    val topics: List<Int>,
    val levels: List<Int>,
    val locations: List<Int>
)

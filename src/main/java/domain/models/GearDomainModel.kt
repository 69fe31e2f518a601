/*
 * Pairs a numeric id with a count, using data-class equality and copy.
 */
package domain.models

data class GearDomainModel(val id: Int, val count: Int)

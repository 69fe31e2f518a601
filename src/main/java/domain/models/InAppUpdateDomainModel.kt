package domain.models

/**
 * Holds a soft and a hard version string, with data-class equality.
 */
data class InAppUpdateDomainModel(val softVersion: String,
                                  val hardVersion: String)

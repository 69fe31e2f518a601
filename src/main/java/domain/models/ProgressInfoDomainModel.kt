/*
 * A mutable progress record whose fields all default to zero or false.
 */
package domain.models

data class ProgressInfoDomainModel(var progress: Long = 0L,
                                   var percentProgress: Float = 0f,
                                   var wasComplete: Boolean = false)

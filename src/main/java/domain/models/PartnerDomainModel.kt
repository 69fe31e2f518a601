/*
 * Describes a partner by name, link, preview images and an integer order, as a data class.
 */
package domain.models

data class PartnerDomainModel(val id: String,
                              val name: String,
                              val url: String,
                              val imagePreviews: List<String>,
                              val order: Int)

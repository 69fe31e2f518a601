/*
 * User settings in which subscription and cacheSize can change, while email and language are
 * fixed.
 */
package domain.models

import app.language.Language

data class SettingsDomainModel(var subscription: String?,
                               val userEmail: String,
                               var cacheSize: Long,
                               val language: Language)

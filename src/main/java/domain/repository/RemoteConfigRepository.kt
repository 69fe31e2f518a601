package domain.repository

import domain.models.InAppUpdateDomainModel

/** Values set remotely through Firebase Remote Config, with defaults built into the app. */
interface RemoteConfigRepository {
    fun init()
    fun isRemoteFreeLocationEnabled(): Boolean
    fun getUpdateVersions(): InAppUpdateDomainModel
}

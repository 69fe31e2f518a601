/*
 * Keeps whichever argument its constructor got in one untyped field and casts it back in the
 * override that needs it. a needs the Resources constructor, and zza needs the app-update
 * constructor. Any other pairing fails its cast with ClassCastException.
 */
package app.domain.usecase

import android.content.Context
import android.content.res.Resources
import repository.LocalRepository

// Holds a local repository, Resources or an app-update component, depending on the constructor used.
class ContextProviderFactory : a4.c_2, y7.c_2 {
    val source: Any

    constructor(localRepository: LocalRepository) {
        source = localRepository
    }

    override fun a(resource: O3.w_2?, options: M3.g_2?): O3.w_2? {
        val resources = source as Resources
        return if (resource == null) null else V3.u_2(resources, resource)
    }

    override fun zza(): Any {
        val context = (source as com.google.android.play.core.appupdate.h_2).a.a as Context?
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return com.google.android.play.core.appupdate.p_2(context)
    }

    constructor(appUpdateComponent: com.google.android.play.core.appupdate.h_2) {
        source = appUpdateComponent
    }

    constructor(resources: Resources) {
        source = resources
    }
}

/*
 * Gives GoodJobActivity its Hilt wiring. The activity is injected once when its context becomes
 * available, its view models get the activity's factory, and a saved-state holder is kept from
 * onCreate until onDestroy.
 */
package com.ixvidex.handgun.app.player.goodjob

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLanguageActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import ui.goodjob.ActivityInjector

/**
 * Hilt base of GoodJobActivity: injects it when its context becomes available and gives its view
 * models the graph's factory. Snackbars go to the screen's root view.
 */
abstract class GoodJobBaseActivity : BaseLanguageActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }
    private var savedStateHandleHolder: SavedStateHandleHolder? = null
    private var injected = false

    init {
        // This listener runs before onCreate. The injected flag keeps a later context notification
        // from injecting a second time.
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as ActivityInjector).injectGoodJobActivity(this as GoodJobActivity)
            }
        }
    }

    abstract fun getRootView(): ViewGroup

    override fun getSnackbarContainer(): ViewGroup = getRootView()

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Wraps the default factory, so view models created for this activity can take injected
     * dependencies.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The holder is only fetched when the application exposes a generated component; otherwise
        // the field stays null and onDestroy skips it.
        if (application is GeneratedComponentManager<*>) {
            savedStateHandleHolder = componentManager.savedStateHandleHolder.also {
                // An invalid holder is given the activity's default creation extras before view
                // models use it.
                if (it.isInvalid) it.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        savedStateHandleHolder?.clear()
    }
}

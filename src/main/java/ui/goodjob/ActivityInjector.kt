package ui.goodjob

import com.ixvidex.handgun.app.player.goodjob.GoodJobActivity

/**
 * Implemented by the activity component: fills GoodJobActivity's injected fields.
 */
interface ActivityInjector {
    fun injectGoodJobActivity(goodJobActivity: GoodJobActivity)
}

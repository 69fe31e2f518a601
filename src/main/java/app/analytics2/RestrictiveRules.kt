/*
 * Keeps per-event parameter rules read from cached settings and answers lookups against them.
 * loadRules fetches the settings for the current app id from PushTokenStore, parses their
 * restrictiveRules JSON and rebuilds both rules and processEventNames; getMatchedRuleType then
 * scans rules for an event and parameter pair. Both return early when FensaTixRegistry.isShielded
 * reports this object, and a Throwable reaching an outer catch goes to
 * FensaTixRegistry.reportCrash.
 */
package app.analytics2

import android.util.Log
import app.fensatix.FensaTixRegistry
import app.sdk.ExecutorHolder
import app.settings.AnalyticsLog
import app.settings.PushTokenStore
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

object RestrictiveRules {

    val TAG: String = RestrictiveRules::class.java.getCanonicalName()

    var enabled = false

    val rules: MutableList<RestrictiveRule?> = ArrayList<RestrictiveRule?>()

    /**
     * Holds every cached event name whose entry has a process_event_name key, whether or not that
     * entry also becomes a rule.
     */
    val processEventNames: MutableSet<String?> = CopyOnWriteArraySet<String?>()


    class RestrictiveRule(
        var eventName: String? = null,
        var params: MutableMap<String?, String?> = HashMap<String?, String?>()
    ) {
    }

    /**
     * Returns the value for paramName in the first rule whose eventName matches, else null.
     * Example: after loading {"buy": {"restrictive_param": {"card": "x"}}}, the pair buy and card
     * gives x, while buy and name gives null.
     */
    fun getMatchedRuleType(eventName: String?, paramName: String?): String? {


        if (FensaTixRegistry.isShielded(this)) {
            return null
        }

        try {

            try {
                val copyListeners = ArrayList<RestrictiveRule?>(this.rules)
                for (restrictiveRule in copyListeners) {
                    if (restrictiveRule != null && restrictiveRule.eventName == eventName) {
                        for (key in restrictiveRule.params.keys) {
                            if (paramName == key) {
                                return restrictiveRule.params.get(key)
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                Log.w(TAG, "getMatchedRuleType failed", ex)
            }
            return null
        } catch (throwable: Throwable) {
            FensaTixRegistry.reportCrash(this, throwable)
            return null
        }
    }

    /**
     * Leaves the current rules untouched when the settings or their restrictiveRules string are
     * null or empty, or when that string is not valid JSON.
     */
    fun loadRules() {


        if (FensaTixRegistry.isShielded(this)) {
            return
        }

        val rulesFromCache: JSONObject
        try {
            val propMgr = PushTokenStore
            val eventBindings = propMgr.querySettings(ExecutorHolder.getAppId(), false)

            if (eventBindings == null) {
                return
            }
            val cachedRules = eventBindings.restrictiveRules
            if (cachedRules == null || cachedRules.length == 0) {
                return
            }

            rulesFromCache = JSONObject(cachedRules)

        } catch (ex: Exception) {
            return
        } catch (throwable: Throwable) {
            FensaTixRegistry.reportCrash(this, throwable)
            return
        }

        try {
            try {
                // Clearing happens before parsing, so an exception partway through the keys leaves
                // only the rules built before it.
                this.rules.clear()
            } catch (ex: Exception) {
                return
            }
            try {
                processEventNames.clear()
                val iter = rulesFromCache.keys()
                while (iter.hasNext()) {
                    val key = iter.next()
                    val ruleFromCache = rulesFromCache.getJSONObject(key)
                    if (ruleFromCache != null) {
                        val restrictiveParams = ruleFromCache.optJSONObject("restrictive_param")
                        val params = HashMap<String?, String?>()
                        val rule = RestrictiveRule()
                        rule.eventName = key
                        rule.params = params
                        // Only entries with a restrictive_param object become rules, their fields
                        // mapped by AnalyticsLog.toStringMap; the empty params map set above is
                        // then replaced.
                        if (restrictiveParams != null) {
                            rule.params = AnalyticsLog.toStringMap(restrictiveParams)
                            this.rules.add(rule)
                        }
                        if (ruleFromCache.has("process_event_name")) {
                            processEventNames.add(key)
                        }
                    }
                }
                return
            } catch (ex: Exception) {
                return
            }
        } catch (throwable: Throwable) {
            FensaTixRegistry.reportCrash(this, throwable)
            return
        }
    }
}

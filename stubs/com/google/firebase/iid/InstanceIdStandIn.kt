/*
 * Stand-in for Google Play services' instance-ID service, which issues the FCM registration token
 * (the device host service can't be had under Robolectric). Registered as a Firebase component, it
 * is what the served firebase-messaging asks for the token: one token per installation, derived
 * from the Firebase Installations id; deleting it makes the next request issue a new one.
 */
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import com.google.firebase.installations.FirebaseInstallationsApi

class InstanceIdStandIn(private val installations: FirebaseInstallationsApi) : FirebaseInstanceIdInternal {
    private var generation = 0
    private val listeners = mutableListOf<FirebaseInstanceIdInternal.NewTokenListener>()

    override fun getId(): String = Tasks.await(installations.id)

    @Synchronized
    override fun getToken(): String = "fcm-$generation-${getId()}"

    // Completes when the installation id does, so it can be awaited on the main thread too.
    override fun getTokenTask(): Task<String> =
        installations.id.continueWith(Runnable::run) { synchronized(this) { "fcm-$generation-${it.result}" } }

    override fun deleteToken(senderId: String, scope: String) {
        val token = synchronized(this) { generation++; getToken() }
        listeners.forEach { it.onNewToken(token) }
    }

    override fun addNewTokenListener(listener: FirebaseInstanceIdInternal.NewTokenListener) {
        listeners += listener
    }

    /** Offers the stand-in to the Firebase components (listed in the app's manifest). */
    class Registrar : ComponentRegistrar {
        override fun getComponents(): List<Component<*>> = listOf(
            Component.builder(FirebaseInstanceIdInternal::class.java)
                .add(Dependency.required(FirebaseInstallationsApi::class.java))
                .factory { InstanceIdStandIn(it.get(FirebaseInstallationsApi::class.java)) }
                .build()
        )
    }
}

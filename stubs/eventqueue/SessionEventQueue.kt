// Stand-in for the Firebase-internal session event queue that the application starts at launch: a
// component of the default FirebaseApp in the app's build, with no served artifact that has it.
// Getting it needs the default FirebaseApp, as the component lookup does; the app sends nothing
// through it and reads nothing from it, so starting it has nothing further to do.
package eventqueue

import com.google.firebase.FirebaseApp

class SessionEventQueue private constructor(val app: FirebaseApp) {

    /** The app's events, as the queue publishes them. */
    class AppEvent

    class Publisher(val eventType: Class<*>) {
        fun start() = Unit
    }

    fun publisher(eventType: Class<*>) = Publisher(eventType)

    companion object {
        @JvmStatic
        fun getInstance() = SessionEventQueue(FirebaseApp.getInstance())
    }
}

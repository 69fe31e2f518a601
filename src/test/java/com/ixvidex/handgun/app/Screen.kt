package com.ixvidex.handgun.app

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.datasource.AuthDataSource
import backend.BackendServer
import com.ixvidex.handgun.app.feedback.FeedbackActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL

/** What a screen shows, and taps on it, for the screen tests. */
object Screen {
    private val opened = ArrayList<ActivityController<*>>()

    /** Starts [cls] as the program does; closeAll ends it, so its collectors of the shared EventBus stop. */
    fun <T : Activity> open(cls: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(cls, intent).also { opened += it }.setup().get()

    fun closeAll() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
    }

    private val token by lazy { runBlocking { AuthDataSource(RuntimeEnvironment.getApplication().packageName).getAuthTokenRest() } }

    /** The signed-in user's account on the REST stand-in (made by their first call). */
    fun account() = BackendServer.account(token.removePrefix("Bearer ")) ?: run {
        (URL(BackendServer.url + "feedback/amount").openConnection() as HttpURLConnection)
            .apply { setRequestProperty("Authorization", token) }.inputStream.close()
        BackendServer.account(token.removePrefix("Bearer "))!!
    }

    /** The REST stand-in, started once for the screen tests, with the feedback packs' onboarding videos. */
    fun startBackend(): String =
        BackendServer.start("""{"feedbackConfig": {"videos": {"en": {"page1": "a.mp4", "page2": "b.mp4", "page3": "c.mp4"}}}}""")

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun textView(view: View, text: String): TextView? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    /** Clicks the row that shows [text]: the nearest clickable view holding it. */
    fun click(root: View, text: String) {
        var view: View = textView(root, text) ?: error("no '$text' in ${texts(root)}")
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    /** The texts of all rows of [list], scrolled through one by one; it ends scrolled back to the top. */
    fun rows(list: RecyclerView): List<String> =
        (0 until (list.adapter?.itemCount ?: 0)).flatMap { list.scrollToPosition(it); idleUntil(0) { true }; texts(list) }
            .also { list.scrollToPosition(0); idleUntil(0) { true } }

    /** Idles the main looper until [done] while the stand-ins work in the background; the limit is reached only on a failure. */
    fun idleUntil(timeoutMs: Long = 60_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle(); Thread.sleep(10)
        }
        shadowOf(getMainLooper()).idle()
    }

    fun hub(type: Int) = Intent(RuntimeEnvironment.getApplication(), FeedbackActivity::class.java)
        .putExtra("feedback_navigation_type", type).putExtra("model_id", "t1").putExtra("model_title", "Five at seven")
}

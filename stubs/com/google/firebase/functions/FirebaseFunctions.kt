/*
 * Stand-in for Cloud Functions for Firebase (com.google.firebase:firebase-functions): the project's
 * callable functions run on servers that can't be reached, so this stand-in answers them by its own
 * rules. "https-download-downloadStarted" counts download starts per signed-in user and item and
 * asks for a sign-out (refreshToken = true) only for a user id listed, comma-separated, in the
 * system property `stub.functions.blocked`.
 */
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class FirebaseFunctions private constructor() {

    fun getHttpsCallable(name: String) = HttpsCallableReference(name)

    companion object {
        private val instance = FirebaseFunctions()

        @JvmStatic
        fun getInstance(region: String): FirebaseFunctions = instance
    }
}

class HttpsCallableReference internal constructor(private val name: String) {

    fun call(data: Any?): Task<HttpsCallableResult> = try {
        Tasks.forResult(HttpsCallableResult(CallableRules.run(name, data)))
    } catch (e: FirebaseFunctionsException) {
        Tasks.forException(e)
    }
}

class HttpsCallableResult internal constructor(val data: Any?)

class FirebaseFunctionsException internal constructor(message: String, val code: Code) : FirebaseException(message) {
    enum class Code { INVALID_ARGUMENT, NOT_FOUND, UNAUTHENTICATED }
}

private object CallableRules {
    private val downloadStarts = ConcurrentHashMap<String, Int>()

    fun run(name: String, data: Any?): Any = when (name) {
        "https-download-downloadStarted" -> downloadStarted(data)
        else -> throw FirebaseFunctionsException("Function $name not found", FirebaseFunctionsException.Code.NOT_FOUND)
    }

    private fun downloadStarted(data: Any?): Map<String, Any> {
        val uid = signedInUid()
            ?: throw FirebaseFunctionsException("No signed-in user", FirebaseFunctionsException.Code.UNAUTHENTICATED)
        val itemId = (data as? JSONObject)?.optString("downloadItemId").orEmpty()
        if (itemId.isEmpty()) {
            throw FirebaseFunctionsException("downloadItemId is missing", FirebaseFunctionsException.Code.INVALID_ARGUMENT)
        }
        val starts = downloadStarts.merge("$uid/$itemId", 1, Int::plus)!!
        val blocked = System.getProperty("stub.functions.blocked").orEmpty().split(',').any { it.trim() == uid }
        return mapOf("data" to mapOf("refreshToken" to blocked, "downloadStarts" to starts))
    }

    /**
     * The caller's user, which Firebase sends along with each call; read from Firebase Auth by name
     * so this stand-in does not tie itself at compile time to whatever provides that class.
     */
    private fun signedInUid(): String? = runCatching {
        val auth = Class.forName("com.google.firebase.auth.FirebaseAuth").getMethod("getInstance").invoke(null)
        val user = auth.javaClass.getMethod("getCurrentUser").invoke(auth) ?: return null
        user.javaClass.getMethod("getUid").invoke(user) as String?
    }.getOrNull()
}

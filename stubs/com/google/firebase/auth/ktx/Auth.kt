/*
 * Stand-in for the Kotlin extensions of Firebase Authentication (com.google.firebase:firebase-auth-ktx),
 * whose client is not served.
 */
package com.google.firebase.auth.ktx

import com.google.firebase.auth.ActionCodeSettings

fun actionCodeSettings(init: ActionCodeSettings.Builder.() -> Unit): ActionCodeSettings =
    ActionCodeSettings.Builder().apply(init).build()

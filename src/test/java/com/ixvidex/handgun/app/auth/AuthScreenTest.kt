/*
 * Drives AuthActivity through onboarding, e-mail link sign-in, a shared item's sign-in link, a
 * link opened where no address is waiting, and Google sign-in. Each test checks which scene is
 * attached and which activity starts next. Sign-in links are written to the temp file named by
 * stub.auth.links, one line per request, holding the address, a space and the link; requestLink
 * reads them back from there. The init block points stub.auth.file at a path with no file, starts
 * the backend server, initializes Firebase and signs out, so every test begins signed out.
 */
package com.ixvidex.handgun.app.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.preference.PreferenceManager
import backend.BackendServer
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.ixvidex.handgun.app.Screen.idleUntil
import com.ixvidex.handgun.app.details.DetailsActivity
import com.ixvidex.handgun.app.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class AuthScreenTest {
    /**
     * Property initializers and init run in declaration order, so this path is set before the init
     * block and before any activity can write a link.
     */
    private val links = File.createTempFile("links", ".txt").also { System.setProperty("stub.auth.links", it.path) }

    init {
        // The temp file is deleted straight away, so only its path remains and there is no stored
        // auth file at the start.
        File.createTempFile("auth", ".properties").also { it.delete(); System.setProperty("stub.auth.file", it.path) }
        BackendServer.start()
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * Fails unless the current user has the expected e-mail, then returns that user's profile on
     * the backend server, or null if the server has no profile.
     */
    private fun profileOf(email: String) = FirebaseAuth.getInstance().currentUser!!.also { assertEquals(email, it.email) }
        .let { BackendServer.account(it.uid)?.profile }

    private fun requestLink(activity: AuthActivity, email: String): String {
        activity.emailBinding.emailEditText.setText(email)
        activity.emailBinding.btnContinue.performClick()
        // Waits until some link has been written. Then the newest line for this address is picked,
        // and the text after its first space is the link.
        idleUntil { links.length() > 0 }
        return links.readLines().last { it.startsWith("$email ") }.substringAfter(' ')
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun onboardingSlidesLeadToTheEmailScene() {
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.onboardingBinding.root.visibility)
        // With onboarding there are five slides, and with SKIP_ON_BOARDING just one, as checked
        // below.
        assertEquals(5, activity.slidesAdapter.items.size)
        activity.onboardingBinding.btnNext.performClick()
        assertEquals(1, activity.onboardingBinding.viewPager.currentItem)
        // The email scene stays detached while onboarding is shown, and Skip attaches it.
        assertNull(activity.emailBinding.root.parent)
        activity.onboardingBinding.btnSkip.performClick()
        assertEquals(View.VISIBLE, activity.emailBinding.root.visibility)
        assertNotNull(activity.emailBinding.root.parent)

        val skipped = Robolectric.buildActivity(AuthActivity::class.java, Intent().putExtra("SKIP_ON_BOARDING", true)).setup().get()
        assertEquals(1, skipped.slidesAdapter.items.size)
        assertEquals(View.VISIBLE, skipped.emailBinding.root.visibility)
    }

    @Test
    fun emailLinkSignsInCreatesTheProfileAndOpensMain() {
        val controller = Robolectric.buildActivity(AuthActivity::class.java, Intent().putExtra("SKIP_ON_BOARDING", true)).setup()
        val activity = controller.get()
        activity.emailBinding.btnContinue.performClick()
        // An empty address shows the required error and a malformed one shows the invalid error.
        // Neither sends a link, so the links file stays empty.
        assertEquals(activity.getString(com.ixvidex.handgun.R.string.email_sign_in_email_required_title), activity.emailBinding.emailTil.error)
        activity.emailBinding.emailEditText.setText("not-an-address")
        activity.emailBinding.btnContinue.performClick()
        assertEquals(activity.getString(com.ixvidex.handgun.R.string.email_sign_in_invalid_email_title), activity.emailBinding.emailTil.error)
        assertEquals(0L, links.length())

        val link = requestLink(activity, "new@example.com")
        val checkEmail = activity.checkEmailSceneBinding
        assertEquals(View.VISIBLE, checkEmail.root.visibility)
        assertNotNull(checkEmail.root.parent)
        assertTrue(checkEmail.checkEmailDescription.text.contains("new@example.com"))
        // The resend countdown reads 59 s right after the link is requested.
        assertEquals("Resend in 59 s", checkEmail.btnResend.text.toString())
        checkEmail.goBackToSignInScene.performClick()
        // Going back can take looper turns before the check-email scene is detached, so the test
        // waits for that.
        idleUntil { checkEmail.root.parent == null }
        assertEquals(View.VISIBLE, activity.emailBinding.root.visibility)
        assertNull(checkEmail.root.parent)

        // The link arrives as a VIEW intent delivered to the same activity, which completes
        // sign-in and starts MainActivity.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The test expects providerType 0 after e-mail link sign-in and 1 after the Google result
        // below.
        assertEquals(0, profileOf("new@example.com")!!.providerType)
    }

    @Test
    fun aSharedItemSignInLinkOpensTheItemsDetails() {
        val sender = Robolectric.buildActivity(AuthActivity::class.java, Intent().putExtra("SKIP_ON_BOARDING", true)).setup().get()
        val link = requestLink(sender, "shared@example.com")
        // The sign-in link is wrapped as the URL-encoded link parameter of a share URL, with a
        // continueUrl that carries id=l1, and the activity follows it to l1's details.
        val shared = "https://share.example/?link=" + URLEncoder.encode("$link&continueUrl=https://share.example/?id=l1", "UTF-8")

        // A new activity opened by the share URL finds the address the sender saved under the
        // email preference, so it shows the check-email scene for that address.
        val activity = Robolectric.buildActivity(AuthActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(shared))).setup().get()
        assertTrue(activity.checkEmailSceneBinding.checkEmailDescription.text.contains("shared@example.com"))
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // Drains every started intent, since more than one may start. Exactly one of them must be
        // DetailsActivity.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        val details = started.single { it.component?.className == DetailsActivity::class.java.name }
        assertEquals("l1", details.getStringExtra("model_id"))
        assertEquals("Lesson", details.getStringExtra("model_type"))
        assertNotNull(profileOf("shared@example.com"))
    }

    @Test
    fun aSignInLinkOpenedWhereNoAddressWaitsBringsBackTheEmailScene() {
        val sender = Robolectric.buildActivity(AuthActivity::class.java, Intent().putExtra("SKIP_ON_BOARDING", true)).setup().get()
        val link = requestLink(sender, "other@example.com")
        // as on another device than the one that asked for the link
        PreferenceManager.getDefaultSharedPreferences(sender).edit().remove("email").commit()
        val activity = Robolectric.buildActivity(AuthActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        // The shorter 5 s wait limits how long the email scene may take to come back.
        idleUntil(5_000) { activity.emailBinding.root.parent != null }
        assertNotNull(activity.emailBinding.root.parent)
        assertEquals(View.VISIBLE, activity.emailBinding.root.visibility)
        // The latest dialog, the one shown while the link was handled, must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aGoogleAccountResultSignsInAndOpensMain() {
        val activity = Robolectric.buildActivity(AuthActivity::class.java, Intent().putExtra("SKIP_ON_BOARDING", true)).setup().get()
        activity.emailBinding.btnGoogle.performClick()
        // The Google button starts a sign-in intent for a result, and that intent is kept so it
        // can be answered below.
        val signIn = shadowOf(activity).nextStartedActivityForResult.intent
        // Takes the same intent off the plain started queue, so the wait below reacts only to an
        // activity started after the result.
        shadowOf(activity).nextStartedActivity
        // What the Google sign-in service hands back: the account, its id token being the e-mail for the auth stand-in.
        val account = GoogleSignInAccount.zab(
            """{"tokenId":"google@example.com","email":"google@example.com","expirationTime":"${Long.MAX_VALUE / 1000}","obfuscatedIdentifier":"g","grantedScopes":[]}"""
        )
        // The result carries the account under googleSignInAccount, which the activity reads in
        // order to sign in.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(1, profileOf("google@example.com")!!.providerType)
    }
}

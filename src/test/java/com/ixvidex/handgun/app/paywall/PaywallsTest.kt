/*
 * Tests the soft paywall, the payment screen and the feedback-pack purchase under Robolectric,
 * against a backend that the companion starts once and stopBackend stops after the class.
 * Purchases come from BillingStandIn. A test adds a purchase before tapping buy when the flow
 * should succeed, and adds none when the screen should stay open with its button enabled again.
 * tearDown closes every screen and resets billing, so no purchase carries over into the next test.
 */
package com.ixvidex.handgun.app.paywall

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingStandIn
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.Screen.account
import com.ixvidex.handgun.app.Screen.closeAll
import com.ixvidex.handgun.app.Screen.hub
import com.ixvidex.handgun.app.Screen.idleUntil
import com.ixvidex.handgun.app.Screen.open
import com.ixvidex.handgun.app.Screen.startBackend
import com.ixvidex.handgun.app.Screen.texts
import com.ixvidex.handgun.app.feedback.FeedbackActivity
import com.ixvidex.handgun.app.main.MainActivity
import com.ixvidex.handgun.app.payment.PaymentActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PaywallsTest {
    companion object {
        @JvmStatic
        @AfterClass
        fun stopBackend() = BackendServer.stop()

        init {
            System.setProperty("stub.auth.file", File.createTempFile("auth", ".properties").path)
            System.setProperty("stub.auth.user", "tester@example.com")
            startBackend()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        closeAll()
        BillingStandIn.reset()
    }

    /**
     * The soft paywall is opened the way the start flow opens it, with is_soft_paywall set.
     */
    private fun softPaywall() = open(SoftPaywallActivity::class.java, Intent(app, SoftPaywallActivity::class.java).putExtra("is_soft_paywall", true))

    @Test
    fun theSoftPaywallOffersThreePlansAndStaysWhenNothingIsPaid() {
        val activity = softPaywall()
        val root = activity.window.decorView
        // The test waits for the yearly price, because the plan prices arrive from billing after
        // the screen opens.
        idleUntil { texts(root).any { "39.99" in it } }
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("\$4.99", "\$24.99", "\$39.99", "Later")))
        // drawn, not only held: the offer's texts stand one under another, and the purchase button has a height
        val offer = root.findViewById<View>(R.id.offer12)
        assertTrue(offer.findViewById<View>(R.id.offerPrice).top >= offer.findViewById<View>(R.id.offerTitle).bottom)
        assertTrue(root.findViewById<View>(R.id.purchaseBtn).height > 0)
        // No purchase is held, so the buy tap must leave the screen open, enable the button again
        // and show "Start free trial".
        root.findViewById<View>(R.id.purchaseBtn).performClick()
        idleUntil { root.findViewById<View>(R.id.purchaseBtn).isEnabled && "Start free trial" in texts(root) }
        assertFalse(activity.isFinishing)
        assertTrue(root.findViewById<View>(R.id.purchaseBtn).isEnabled)
        assertTrue(texts(root).toString(), "Start free trial" in texts(root))
    }

    @Test
    fun aPurchaseTheStoreHoldsClosesTheSoftPaywallWithItsId() {
        // The store already holds month_12, so buying that plan completes without a store dialog.
        BillingStandIn.addPurchase("month_12", BillingClient.ProductType.SUBS)
        val activity = softPaywall()
        val root = activity.window.decorView
        idleUntil { texts(root).any { "39.99" in it } }
        // The yearly offer is selected before buy, so the purchase matches the one the store
        // holds.
        root.findViewById<View>(R.id.offer12).performClick()
        root.findViewById<View>(R.id.purchaseBtn).performClick()
        idleUntil { activity.isFinishing }
        // The activity must finish with this result code and the bought id, and then start the
        // main screen.
        assertEquals(102, shadowOf(activity).resultCode)
        assertEquals("month_12", shadowOf(activity).resultIntent.getStringExtra("subscription_id"))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun thePaymentScreenListsItsOffers() {
        val activity = open(PaymentActivity::class.java, Intent(app, PaymentActivity::class.java))
        val root = activity.window.decorView
        idleUntil { texts(root).any { "24.99" in it } }
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("1 month", "\$4.99", "6 months", "\$24.99", "Subscribe")))
    }

    @Test
    fun feedbackPacksAreListedAndBought() {
        // The feedback screen is opened from hub(4), the entry that shows the packs for sale.
        val activity = open(FeedbackActivity::class.java, hub(4))
        val root = activity.window.decorView
        idleUntil { texts(root).any { "34.99" in it } }
        val list = root.findViewById<RecyclerView>(R.id.feedbackList)
        val rows = texts(list)
        assertTrue(rows.toString(), rows.containsAll(listOf("1 feedback", "3 feedbacks", "5 feedbacks")))
        assertTrue(texts(root).toString(), "Buy 5 feedbacks" in texts(root))
        assertEquals(3, root.findViewById<ViewPager2>(R.id.viewPager).adapter!!.itemCount)
        assertTrue(texts(root).toString(), "Record your drill" in texts(root))

        // With no purchase held, the first buy tap must leave the screen open and enable the
        // button again.
        root.findViewById<View>(R.id.purchaseBtn).performClick()
        idleUntil { root.findViewById<View>(R.id.purchaseBtn).isEnabled }
        assertFalse(activity.isFinishing)
        assertTrue(root.findViewById<View>(R.id.purchaseBtn).isEnabled)

        // The amount is read before the purchase, so the test can check that it rises by the five
        // feedbacks bought.
        val before = account().feedbackAmount
        BillingStandIn.addPurchase("feedback_5", BillingClient.ProductType.INAPP)
        root.findViewById<View>(R.id.purchaseBtn).performClick()
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(before + 5, account().feedbackAmount)
    }
}

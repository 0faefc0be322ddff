package tanks.client.html5.lobby.redux.shop.billing

import android.app.Activity
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {

    private class Recorder : BillingUpdatesListener {
        val calls = mutableListOf<String>()
        override fun onPurchasesUpdated(purchases: List<Purchase>) { calls += "purchased" }
        override fun onConsumeFinished(token: String, result: Int) { calls += "consumed" }
        override fun onPurchasesItemAlreadyOwned() { calls += "owned" }
        override fun onPurchasesUserCanceled() { calls += "cancelled" }
        override fun onUnsuccessfulPurchase() { calls += "failed" }
        override fun billingUnavailable() { calls += "unavailable" }
    }

    @Test
    fun `a purchase without a store reports billing unavailable once and drops later requests`() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val recorder = Recorder()
        val manager = BillingManager(activity, recorder)

        manager.initiatePurchaseFlow("42", "inapp", "user")
        manager.initiatePurchaseFlow("42", "inapp", "user")

        assertEquals(listOf("unavailable"), recorder.calls)
    }
}

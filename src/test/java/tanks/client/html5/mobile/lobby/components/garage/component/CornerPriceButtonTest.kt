/*
 * Robolectric tests of CornerPriceButton's visibility, built in a bare activity. An unavailable
 * item makes the button INVISIBLE, and an available one afterwards makes it VISIBLE again. An icon
 * of 0 makes the icon view GONE, and a drawable id afterwards makes it VISIBLE again.
 */
package tanks.client.html5.mobile.lobby.components.garage.component

import android.app.Activity
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tanks.client.html5.lobby.redux.garage.ItemPurchaseData
import tanks.client.html5.mobile.lobby.components.R

@RunWith(RobolectricTestRunner::class)
class CornerPriceButtonTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Only isAvailable varies: the price is 300 with no discount, and every other flag is true.
     */
    private fun purchase(isAvailable: Boolean) = ItemPurchaseData(isAvailable = isAvailable, priceWithoutDiscount = 300,
            priceWithDiscount = 300, discountInPercent = 0, isAvailableByCrystals = true, isAvailableByRank = true,
            isAvailableByPremium = true)

    @Test
    fun aBuyableItemShowsTheButtonAgainAfterAnUnavailableOne() {
        val button = CornerPriceButton(activity)

        button.setPurchaseData(purchase(isAvailable = false))
        assertEquals(View.INVISIBLE, button.visibility)

        button.setPurchaseData(purchase(isAvailable = true))
        assertEquals(View.VISIBLE, button.visibility)
    }

    @Test
    fun anIconShowsAgainAfterTheButtonHadNone() {
        val button = CornerPriceButton(activity)
        val icon = button.findViewById<View>(R.id.button_icon)

        button.icon = 0
        assertEquals(View.GONE, icon.visibility)

        button.icon = R.drawable.ic_ad_play
        assertEquals(View.VISIBLE, icon.visibility)
    }
}

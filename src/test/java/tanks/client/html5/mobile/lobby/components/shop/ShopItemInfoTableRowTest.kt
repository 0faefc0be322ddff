/*
 * Robolectric test that ShopItemInfoTableRow shows its price as given and appends the count to the
 * name for 3 items, but not for 1.
 */
package tanks.client.html5.mobile.lobby.components.shop

import android.app.Activity
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tanks.client.html5.mobile.lobby.components.R

@RunWith(RobolectricTestRunner::class)
class ShopItemInfoTableRowTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun ShopItemInfoTableRow.shown(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun kitRowShowsTheCountOnlyForSeveralItems() {
        val several = ShopItemInfoTableRow(activity, "Shield", 3, "100")
        // The count is joined with no space before the x, so Shield and 3 give Shieldx 3.
        assertEquals("Shieldx 3", several.shown(R.id.shop_item_info_item_kit_name))
        assertEquals("100", several.shown(R.id.shop_item_info_item_kit_price))

        val single = ShopItemInfoTableRow(activity, "Shield", 1, "40")
        assertEquals("Shield", single.shown(R.id.shop_item_info_item_kit_name))
    }
}

package com.obraro.mobile.start

import android.view.ViewGroup
import android.widget.TextView
import com.obraro.mobile.R
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.shop.InitiatePurchaseFlow
import tanks.client.html5.shop.redux.InitShopItemName
import tanks.client.html5.shop.redux.PromoCodeStatus
import tanks.client.html5.shop.redux.SendPromoCodeForActivate
import tanks.client.html5.shop.redux.ShopItemName

/**
 * The shop from the start against the stand-in: the country check opens the payment window, the
 * payment space brings the categories and items, which show at the game server's prices as the
 * billing stand-in's store knows none, a kit's details list its items, a buy there ends unpaid, and a promo
 * code is refused or accepted by the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class ShopStartTest : StartsAgainstStandIn() {
    @Test
    fun theShopShowsItsCatalogueABuyEndsUnpaidAndPromoCodesAreChecked() {
        val steps = BattleSteps("shop-device")
        val store = steps.store
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Shop()))
        val price = { steps.activity.findViewById<TextView?>(R.id.shop_item_crystal_price) }
        assertTrue(steps.runUntil { price()?.isShown == true })
        assertEquals("4.99 EUR", price()!!.text.toString())
        assertEquals(setOf("Crystals", "Premium", "Kits"), store.state.shop.shopCategories.categories.values.map { it.name }.toSet())
        // A kit's details list its items.
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Shop.ShopItemInfo(15032)))
        assertTrue(steps.runUntil { steps.activity.findViewById<ViewGroup?>(R.id.shop_item_info_table_items_kit)?.childCount == 2 })
        // A new name for the kit redraws its details without doubling them.
        val itemContainer = steps.activity.findViewById<ViewGroup>(R.id.shop_item_info_item_container)
        val tiles = itemContainer.childCount
        store.dispatch(InitShopItemName(15032, ShopItemName("Renamed kit", null)))
        assertTrue(steps.runUntil { itemContainer.findViewById<TextView?>(R.id.shop_item_garage_name)?.text?.toString() == "Renamed kit" })
        assertEquals(2, steps.activity.findViewById<ViewGroup>(R.id.shop_item_info_table_items_kit).childCount)
        assertEquals(tiles, itemContainer.childCount)
        store.dispatch(NavigationActions.GoBack)

        // What a touch on the pack does: the store's flow ends without a payment.
        store.dispatch(InitiatePurchaseFlow(15011))
        assertTrue(steps.runUntil { !store.state.shop.isBillingProcessing })
        assertTrue(store.state.shop.isBillingAvailable && !store.state.shop.isPaymentProcessing && store.state.user.crystals == 5000)

        store.dispatch(SendPromoCodeForActivate("NOTACODE"))
        assertTrue(steps.runUntil { store.state.shop.promoCode.promoCodeStatus == PromoCodeStatus.NOT_ACTIVATED })
        store.dispatch(SendPromoCodeForActivate("WELCOME100"))
        assertTrue(steps.runUntil { store.state.shop.promoCode.promoCodeStatus == PromoCodeStatus.ACTIVATED && store.state.user.crystals == 5100 })
    }
}

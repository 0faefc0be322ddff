package com.obraro.mobile.start

import alternativa.osgi.OSGi
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.minofen.redux.Store
import com.obraro.mobile.R
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.shop.redux.PromoCodeStatus
import tanks.client.html5.shop.redux.SendPromoCodeForActivate

/**
 * The shop from the start against the stand-in: the country check opens the payment window, the
 * payment space brings the categories and items, the unpaid billing leaves the shop on its
 * "billing unavailable" screen, and a promo code is refused or accepted by the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class ShopStartTest : StartsAgainstStandIn() {
    @Test
    fun theShopLoadsItsCatalogueTheBillingIsUnavailableAndPromoCodesAreChecked() {
        StartSupport.prepareDevice("shop-device", tutorialPlayed = true)
        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        val store = OSGi.getInstance().getService(Store::class) as Store<TOState>
        runUntil { activity.findViewById<View?>(R.id.entrance_choose_login_by_password_button) != null }
        activity.findViewById<View>(R.id.entrance_choose_login_by_password_button).performClick()
        runUntil { activity.findViewById<View?>(R.id.entrance_login_user_nick) != null }
        activity.findViewById<TextView>(R.id.entrance_login_user_nick).setText("test")
        activity.findViewById<TextView>(R.id.entrance_login_user_password).setText("test")
        activity.findViewById<View>(R.id.entrance_login_to_user_enter_to_game).performClick()
        assertTrue(runUntil { store.state.screen.current is NavigationRoot.Lobby.Home })

        store.dispatch(NavigationActions.GoTo(NavigationRoot.Shop()))
        assertTrue(runUntil { store.state.shop.isLoaded && store.state.shop.shopItems.items.size == 4 })
        assertEquals(setOf("Crystals", "Premium"), store.state.shop.shopCategories.categories.values.map { it.name }.toSet())
        assertTrue(runUntil { !store.state.shop.isBillingAvailable && activity.findViewById<View?>(R.id.shop_billing_unavailable_text)?.isShown == true })

        store.dispatch(SendPromoCodeForActivate("NOTACODE"))
        assertTrue(runUntil { store.state.shop.promoCode.promoCodeStatus == PromoCodeStatus.NOT_ACTIVATED })
        store.dispatch(SendPromoCodeForActivate("WELCOME100"))
        assertTrue(runUntil { store.state.shop.promoCode.promoCodeStatus == PromoCodeStatus.ACTIVATED && store.state.user.crystals == 5100 })
    }

    private fun runUntil(condition: () -> Boolean) = StartSupport.runUntil(condition = condition)
}

package com.obraro.mobile.start

import alternativa.osgi.OSGi
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.minofen.redux.Store
import com.obraro.mobile.R
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.garage.GarageItemBought
import tanks.client.html5.lobby.redux.garage.GarageItemMounted
import tanks.client.html5.lobby.redux.garage.GarageKitBought
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.mobile.lobby.components.garage.DisplayedItemCategories

/**
 * The garage from the start against the stand-in: the lobby asks for it, the garage space lists
 * its items in every category, a buy lowers the crystals and makes the item owned, a mount is kept
 * by the server, a kit brings its items in their amounts, and the home's tank preview holds the
 * mounted parts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class GarageStartTest : StartsAgainstStandIn() {
    @Test
    fun theGarageListsItsItemsAndABuyAndAMountReachTheServer() {
        StartSupport.prepareDevice("garage-device", tutorialPlayed = true)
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
        // The home's preview got the mounted hull, turret and paint.
        assertTrue(runUntil { store.state.garagePreview.let { it.armorResource3DS != null && it.weaponResource3DS != null && it.paint != null } })

        store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage()))
        assertTrue(runUntil { store.state.garage.isLoaded })
        DisplayedItemCategories.categories.forEach {
            assertTrue("${it.category} lists two items", store.state.garage.items.selectByCategory(it.category).size >= 2)
        }

        // Buying the second turret (600 crystals) as its confirm dialog does.
        val turret = store.state.garage.items.selectByCategory(ItemViewCategoryEnum.WEAPON).map { it.current }.first { !it.owned }
        store.dispatch(GarageItemBought(turret, 1, turret.priceWithoutDiscount))
        assertTrue(runUntil { store.state.user.crystals == 5000 - turret.priceWithoutDiscount && store.state.garage.items.getItemById(turret.id).owned })
        assertTrue(runUntil { turret.id in mounted() && store.state.garage.items.getItemById(turret.id).mounted })

        // Mounting the first turret again.
        val first = store.state.garage.items.selectByCategory(ItemViewCategoryEnum.WEAPON).map { it.current }.first { it.owned && !it.mounted }
        store.dispatch(GarageItemMounted(first))
        assertTrue(runUntil { first.id in mounted() && turret.id !in mounted() })
        assertEquals(true, store.state.garage.items.getItemById(first.id).mounted)

        // A kit of ten repair kits (3 owned) and ten double armours at 20% off: 720 crystals.
        val kit = store.state.garage.items.getItemById(13041)
        store.dispatch(GarageKitBought(kit, 1, store.state.garage.items.getPrice(kit, discounted = true)))
        assertTrue(runUntil { store.state.user.crystals == 5000 - turret.priceWithoutDiscount - 720 && store.state.garage.items.getItemById(13031).count == 13 })
    }

    private fun mounted() = server.users["test"]!!["garageMounted"]!!.jsonArray.map { it.jsonPrimitive.long }

    private fun runUntil(condition: () -> Boolean) = StartSupport.runUntil(condition = condition)
}

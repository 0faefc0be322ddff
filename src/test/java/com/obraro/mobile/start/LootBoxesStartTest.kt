package com.obraro.mobile.start

import android.widget.TextSwitcher
import android.widget.TextView
import com.obraro.mobile.R
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tanks.client.html5.lobby.redux.lootboxes.LootBoxType
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot

/**
 * The loot boxes from the lobby home against the stand-in: the free box opens with its loot (the
 * crystals change), its name shows again after it, and its next one counts down the period; a video ad opens
 * another at once (its loot shows); a garage item won from the paid box joins the user's depot.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class LootBoxesStartTest : StartsAgainstStandIn() {
    @Test
    fun theFreeBoxOpensCountsDownAndComesAgainAfterAVideo() {
        val steps = BattleSteps("lootboxes-device")
        val store = steps.store
        fun amount(type: LootBoxType) = store.state.lootBoxes.lootBoxes[type]?.amount
        steps.tap(R.id.active_lootboxes_button)
        assertTrue(steps.runUntil { amount(LootBoxType.MOBILE) == 1 && amount(LootBoxType.COMMON) == 1 && amount(LootBoxType.WEEKLY) == 1 })

        steps.tap(R.id.open_lootbox_button)
        assertTrue(steps.runUntil { store.state.user.crystals == 5150 && amount(LootBoxType.MOBILE) == 0 })
        assertTrue(store.state.lootBoxes.timeToGiveLootBox - System.currentTimeMillis() > 59 * 60_000)
        steps.tap(R.id.group)
        assertTrue((steps.activity.findViewById<TextSwitcher>(R.id.lootbox_name).currentView as TextView).text.isNotBlank())
        steps.tap(R.id.advertisement_button)
        assertTrue(steps.runUntil { steps.activity.findViewById<TextView>(R.id.reward_name).let { it.isShown && it.text == "Repair kit" } })
        // The paid box gives 500 crystals and Double armour, which joins the garage's depot.
        steps.tap(R.id.group)
        steps.tap(R.id.next_button)
        steps.tap(R.id.open_x1_button)
        assertTrue(steps.runUntil { steps.activity.findViewById<TextView>(R.id.reward_name).let { it.isShown && it.text == "Double armour" } })
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage()))
        assertTrue(steps.runUntil { store.state.garage.isLoaded && store.state.garage.items.getItemById(13032).let { it.owned && it.count == 1 } })
    }
}

package com.obraro.mobile.start

import com.obraro.mobile.R
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tanks.client.html5.lobby.redux.lootboxes.LootBoxType

/**
 * The loot boxes from the lobby home against the stand-in: the free box opens with its loot (the
 * crystals change) and its next one counts down the period; a video ad brings another at once.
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
        steps.tap(R.id.advertisement_button)
        assertTrue(steps.runUntil { amount(LootBoxType.MOBILE) == 1 })
    }
}

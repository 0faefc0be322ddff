package com.obraro.mobile.start

import android.view.View
import com.obraro.mobile.R
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import projects.tanks.multiplatform.battleservice.BattleMode
import tanks.client.android.ui.components.CornerButton
import tanks.client.html5.lobby.redux.navigation.NavigationRoot

/**
 * The battles screen's deathmatch through the start: the queue's wait, the battle of that mode,
 * the round's end at its time limit, the result screen with the reward, the ad's bigger reward, and
 * Play again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class BattleRoundStartTest : StartsAgainstStandIn() {
    @Test
    fun deathmatchFromTheBattlesScreenEndsItsRoundWithTheResultAndPlaysAgain() {
        val steps = BattleSteps("round-device")
        val store = steps.store
        steps.tap(R.id.play_settings_button)
        steps.tap(R.id.bb_mode_dm)
        steps.tap(R.id.button_play)
        assertTrue("the queue's wait shows", steps.runUntil { store.state.matchmaking.matchmakingAndLoadingBattleInProgress })
        assertTrue(steps.battleLoaded())
        assertEquals(BattleMode.DM, store.state.battleStatistics.mode)

        // The round's time runs out: the result screen shows the stand-in's reward, and it is paid.
        assertTrue(steps.runUntil(60) { store.state.screen.current is NavigationRoot.BattleResult && steps.activity.findViewById<View?>(R.id.battleresult_continue_button) != null })
        assertEquals(listOf(120), store.state.battleResult.rewards.map { it.reward })
        steps.runUntil { store.state.user.crystals != 5000 }
        assertEquals(5120, store.state.user.crystals)
        assertEquals(listOf("test"), store.state.battleUsers.uids.values.toList())
        // The ad on the result screen: its view completes and the server pays the bigger reward.
        steps.tap(R.id.advertisement_button)
        steps.runUntil { store.state.user.crystals != 5120 }
        assertEquals(5180, store.state.user.crystals)

        // Continue shows the table, then plays again: a new battle loads.
        steps.tap(R.id.battleresult_continue_button)
        assertEquals(steps.activity.getString(R.string.battleresult_play_button), steps.activity.findViewById<CornerButton>(R.id.battleresult_continue_button).text.toString())
        steps.tap(R.id.battleresult_continue_button)
        assertTrue("the second battle loads", steps.battleLoaded())
    }
}

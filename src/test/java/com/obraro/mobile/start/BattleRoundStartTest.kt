package com.obraro.mobile.start

import android.view.View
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
import projects.tanks.multiplatform.battleservice.BattleMode
import tanks.client.android.ui.components.CornerButton
import tanks.client.html5.lobby.redux.navigation.NavigationRoot

/**
 * The battles screen's deathmatch through the start: the queue's wait, the battle of that mode,
 * the round's end at its time limit, the result screen with the reward, the ad's bigger reward, the
 * table and Play again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class BattleRoundStartTest : StartsAgainstStandIn() {
    @Test
    fun deathmatchFromTheBattlesScreenEndsItsRoundWithTheResultAndPlaysAgain() {
        val steps = BattleSteps("round-device")
        val store = steps.store
        steps.playMode(R.id.bb_mode_dm)
        assertTrue("the queue's wait shows", steps.runUntil { store.state.matchmaking.matchmakingAndLoadingBattleInProgress })
        assertTrue(steps.battleLoaded())
        assertEquals(BattleMode.DM, store.state.battleStatistics.mode)

        // The round's time runs out: the result screen shows the stand-in's reward and offers the ad's bigger one, which is paid.
        assertTrue(steps.runUntil(90) { store.state.screen.current is NavigationRoot.BattleResult && steps.activity.findViewById<View?>(R.id.battleresult_continue_button) != null })
        assertEquals(mapOf(1001L to 120, 1002L to 120), store.state.battleResult.rewards.associate { it.userId to it.reward })
        assertTrue(steps.runUntil { steps.activity.findViewById<View?>(R.id.simple_reward)?.isShown == true })
        val crystals = store.state.user.crystals
        steps.tap(R.id.advertisement_button, overlay = true)
        assertTrue("the ad's reward is paid", steps.runUntil { store.state.user.crystals == crystals + 60 })
        steps.tap(R.id.dialog_close_button)

        // Continue shows the table with both tanks, then plays again: a new battle loads.
        steps.tap(R.id.battleresult_continue_button)
        assertTrue(steps.runUntil { steps.views(steps.activity.window.decorView, R.id.uid).map { (it as TextView).text.toString() } == listOf("test", "bot") })
        assertEquals(steps.activity.getString(R.string.battleresult_play_button), steps.activity.findViewById<CornerButton>(R.id.battleresult_continue_button).text.toString())
        steps.tap(R.id.battleresult_continue_button)
        assertTrue("the second battle loads", steps.battleLoaded())
    }
}

package com.obraro.mobile.start

import alternativa.osgi.OSGi
import alternativa.tanks.battle.BattleService
import alternativa.tanks.models.battle.ctf.LocalCtfFlagCarrier
import com.obraro.mobile.R
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import projects.tanks.multiplatform.battlefield.models.battle.cp.ControlPointState
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import tanks.client.html5.lobby.redux.navigation.NavigationRoot

/**
 * The battles screen's capture the flag and control points through the start: the tank, spawned by
 * the enemy flag and its own base, takes and delivers the flag until the score limit ends the round;
 * Home leads back to the lobby, and in control points the tank captures the point in whose zone it
 * spawned, which scores for its team.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class BattleModesStartTest : StartsAgainstStandIn() {
    @Test
    fun captureTheFlagScoresDeliveredFlagsUpToTheLimitAndControlPointsScoresTheCapturedPoint() {
        val steps = BattleSteps("modes-device")
        val store = steps.store
        steps.playMode(R.id.bb_mode_ctf)
        assertTrue(steps.battleLoaded())
        assertEquals(BattleMode.CTF, store.state.battleStatistics.mode)
        // The mode's models hear of the local tank (on the space's root object): its carrier drops a flag from the HUD.
        assertTrue(steps.onSpacesThread { OSGi.getInstance().getService(BattleService::class).world.findEntityByTag("LocalTank")!!.getComponentOrNull(LocalCtfFlagCarrier::class) != null })
        assertTrue("a flag is delivered", steps.runUntil { store.state.battleStatistics.score[BattleTeam.RED] == 1 })
        assertTrue("the score limit ends the round", steps.runUntil(40) { store.state.screen.current is NavigationRoot.BattleResult })
        assertEquals(3, store.state.battleStatistics.score[BattleTeam.RED])

        steps.tap(R.id.battleresult_garage_button)
        assertTrue(steps.runUntil { store.state.screen.current is NavigationRoot.Lobby.Home })
        steps.playMode(R.id.bb_mode_cp)
        assertTrue(steps.battleLoaded())
        assertEquals(BattleMode.CP, store.state.battleStatistics.mode)
        assertTrue("the point is captured", steps.runUntil(60) { store.state.battleStatistics.controlPointsState == listOf(ControlPointState.RED) })
        assertTrue("the point scores", steps.runUntil { (store.state.battleStatistics.score[BattleTeam.RED] ?: 0) > 0 })
    }
}

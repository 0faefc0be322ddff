package com.obraro.mobile.start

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
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import tanks.client.html5.lobby.redux.navigation.NavigationRoot

/**
 * The battles screen's assault and rugby through the start: in assault the tank, spawned by its
 * team's flag and the other team's point, carries the flag there; in rugby it takes the ball lying
 * on its spawn point into the other team's goal; each delivery scores for the tank's team.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class BattleAssaultRugbyStartTest : StartsAgainstStandIn() {
    @Test
    fun assaultScoresTheCarriedFlagAndRugbyTheBallCarriedIntoTheGoal() {
        val steps = BattleSteps("assault-device")
        val store = steps.store
        steps.playMode(R.id.bb_mode_as)
        assertTrue(steps.battleLoaded())
        assertEquals(BattleMode.AS, store.state.battleStatistics.mode)
        assertTrue("the flag is delivered", steps.runUntil { store.state.battleStatistics.score[BattleTeam.RED] == 1 })

        steps.tap(R.id.battle_menu_button)
        steps.tap(R.id.exit_button)
        assertTrue(steps.runUntil { store.state.screen.current is NavigationRoot.Lobby.Home })
        steps.playMode(R.id.bb_mode_rugby)
        assertTrue(steps.battleLoaded())
        assertEquals(BattleMode.RUGBY, store.state.battleStatistics.mode)
        assertTrue("the ball is carried into the goal", steps.runUntil { store.state.battleStatistics.score[BattleTeam.RED] == 1 })
    }
}

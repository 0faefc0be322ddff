package com.obraro.mobile.start

import com.obraro.mobile.R
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tanks.client.html5.lobby.redux.navigation.NavigationRoot

/**
 * Leaving through the start: the queue's wait cancelled goes back to the lobby, Exit in the battle
 * menu returns to the lobby home (a shot held meanwhile ends with the battle's view), and a later Play
 * opens a battle that loads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class], qualifiers = "w800dp-h480dp-land")
class BattleExitStartTest : StartsAgainstStandIn() {
    @Test
    fun cancelInTheQueueAndExitFromTheBattleMenuReturnToTheLobbyAndPlayLoadsAnotherBattle() {
        val steps = BattleSteps("exit-device")
        val store = steps.store
        steps.tap(R.id.play_button)
        assertTrue(steps.runUntil { store.state.matchmaking.matchmakingAndLoadingBattleInProgress })
        assertFalse("back is disabled in the queue", store.state.screen.enableBack)
        steps.tap(R.id.cancel)
        assertTrue("the server cancelled the registration", steps.runUntil { !store.state.matchmaking.matchmakingAndLoadingBattleInProgress })
        steps.runUntil(4) { false }
        assertTrue(store.state.screen.current is NavigationRoot.Lobby.Home)

        steps.tap(R.id.play_button)
        assertTrue(steps.battleLoaded())
        // A finger held on the shot button as the battle is left ends with the battle's view: the next battle shoots nothing untouched.
        steps.touch(R.id.shot_button, {
            steps.tap(R.id.battle_menu_button)
            steps.tap(R.id.exit_button)
            assertTrue(steps.runUntil { store.state.screen.current is NavigationRoot.Lobby.Home && !store.state.battleStatistics.inBattle() })
        })

        steps.tap(R.id.play_button)
        assertTrue("the next battle loads", steps.battleLoaded())
        assertFalse("no kill without a touch", steps.runUntil(8) { store.state.tankActionLogsState.logs.any { it.killer == 1001L } })
    }
}

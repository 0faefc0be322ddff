package tanks.client.html5.mobile.hud.model.statistics

import alternativa.protocol.info.EnumCodecInfo
import alternativa.tanks.input.Input
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import projects.tanks.multiplatform.battleservice.model.statistics.team.StatisticsTeamCC
import tanks.client.html5.lobby.LobbyHarness
import tanks.client.html5.mobile.hud.BattlefieldHUDMobileActivator

/**
 * Team scores of a team battle: the scores the battle loads with and each change the server sends
 * (a flag captured, a point held, a kill) reach the store the HUD's score fragments show.
 */
@RunWith(RobolectricTestRunner::class)
class StatisticsTeamModelTest {

    @Test
    fun `the team scores load with the battle and follow the server's changes`() {
        val lobby = LobbyHarness().start()
        // The battle models as BattlefieldModelActivator's Input and BattlefieldHUDMobileActivator add them.
        lobby.osgi.registerService(Input::class, Input(), null)
        BattlefieldHUDMobileActivator().start(lobby.osgi)
        val model = lobby.registry.getModel(StatisticsTeamModel::class)
        val battle = lobby.load(30L, StatisticsTeamModel::class to StatisticsTeamCC().apply {
            blueScore = 2; redScore = 1; usersInfoBlue = listOf(); usersInfoRed = listOf()
        })
        lobby.runLoops()
        assertEquals(mapOf(BattleTeam.BLUE to 2, BattleTeam.RED to 1), lobby.store.state.battleStatistics.score)

        lobby.serverCall(battle, model._changeTeamScoreId, EnumCodecInfo(BattleTeam::class, false) to BattleTeam.RED,
                lobby.type(Int::class) to 3)
        lobby.runLoops()
        assertEquals(mapOf(BattleTeam.BLUE to 2, BattleTeam.RED to 3), lobby.store.state.battleStatistics.score)
    }
}

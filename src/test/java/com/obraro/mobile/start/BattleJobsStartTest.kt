package com.obraro.mobile.start

import alternativa.osgi.OSGi
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.components.UltimateComponent
import alternativa.tanks.battle.objects.tank.hud.SuppliesHudComponent
import alternativa.tanks.battle.objects.tank.hud.SupplyHudElement
import alternativa.tanks.models.inventory.SupplyType
import android.view.View
import android.widget.TableLayout
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import com.minofen.redux.Store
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
import projects.tanks.battlefield.hud.R as HudR
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.hud.ActionLogType
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.mobile.hud.battlestat.UserTableRow

/**
 * The stand-in's battle, entered from the start as a returning player, played with touches on the
 * HUD: each job of the battle in turn, answered by the stand-in from what the client sends.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class], qualifiers = "w800dp-h480dp-land")
class BattleJobsStartTest : StartsAgainstStandIn() {
    private lateinit var steps: BattleSteps
    private lateinit var store: Store<TOState>
    private val activity get() = steps.activity

    @Test
    fun theBattleJobsAreDoneWithTouches() {
        enterBattle()

        // The other tank joins the blue team; once hit it fires back and the health drops. A supply
        // from its slot: first aid restores the health and its count shows; the drone goes along with
        // it (a battery less). The other tank fires on until the player is destroyed, who respawns.
        assertTrue("the other tank is in the battle", runUntil { store.state.battleUsers.teams[BOT] == BattleTeam.BLUE && tank(BOT) == ClientTankState.ACTIVE })
        assertTrue("the other tank is hit (a hit charges the ultimate)", runUntil { if (ultimate() == 0) tap(HudR.id.shot_button); ultimate()!! > 0 })
        assertTrue("it fires back", runUntil { health(LOCAL)!! < 1000f })
        tap(HudR.id.supply_first_aid)
        assertTrue("first aid used", runUntil { store.state.suppliesState.firstAidCount == 2 && health(LOCAL) == 1000f })
        assertTrue("a battery less", runUntil { supply(SupplyType.DRONE) { it.count } == 4 })
        assertTrue("destroyed by the other tank", runUntil { store.state.tankActionLogsState.logs.any { it.destroyed == LOCAL && it.killer == BOT && it.type == ActionLogType.KILL } })
        assertEquals(1, store.state.battleUsers.stats[BOT]!!.kills.toInt())
        assertTrue("respawned", runUntil { tank(LOCAL) == ClientTankState.ACTIVE })
        // Another from the selector: pressed, slid onto double armor's sector, let go. The ring lies round
        // the button, from whose centre the selector measures the finger's angle.
        steps.touch(HudR.id.selectSupplyButton, {
            assertTrue("the selector shows", steps.activity.findViewById<View>(HudR.id.daSector).isShown)
            assertEquals(centre(HudR.id.selectSupplyButton), centre(HudR.id.daSector))
        }, 60f, -20f)
        assertTrue("double armor used", runUntil { store.state.suppliesState.doubleArmor == 1 })

        // Self-destruct: a touch on the icon starts the activation, the countdown shows and runs out,
        // the tank dies and respawns.
        tap(HudR.id.suicide_icon)
        assertTrue("the countdown shows", runUntil { activity.findViewById<TextView>(HudR.id.suicide_indicator_text).isShown })
        assertTrue("self-destructed", runUntil { store.state.tankActionLogsState.logs.any { it.destroyed == LOCAL && it.type == ActionLogType.SUICIDE } })
        assertTrue("respawned", runUntil { tank(LOCAL) == ClientTankState.ACTIVE })
        // The icon leaves the countdown's padding with the countdown: even padding, its full size.
        val icon = activity.findViewById<View>(HudR.id.suicide_icon)
        assertEquals(listOf(icon.paddingLeft, icon.paddingLeft), listOf(icon.paddingTop, icon.paddingBottom))

        // Shots hit the other tank until it is destroyed, which the kill log and the score table
        // show; hits charge the ultimate; it respawns.
        assertTrue("the other tank is destroyed", runUntil(60) {
            if (tank(BOT) == ClientTankState.ACTIVE) tap(HudR.id.shot_button)
            store.state.tankActionLogsState.logs.any { it.destroyed == BOT && it.killer == LOCAL && it.type == ActionLogType.KILL }
        })
        assertEquals(1, store.state.battleUsers.stats[LOCAL]!!.kills.toInt())
        assertEquals(4, store.state.battleStatistics.score[BattleTeam.RED])
        tap(HudR.id.score_button) {
            assertTrue("the score table shows while pressed", runUntil { store.state.battleStatistics.statVisible })
            // One row a player, its numbers in the columns of the headers, which read.
            val header = activity.findViewById<TextView>(HudR.id.red_kills_column)
            val row = { activity.findViewById<TableLayout>(HudR.id.red_table).let { it.getChildAt(it.childCount - 1) } }
            assertTrue("the player's row is laid out", runUntil { row() is UserTableRow && row().width > 0 })
            val kills = row().findViewById<View>(HudR.id.kills)
            assertEquals(activity.getString(HudR.string.battleresult_kills), header.text.toString())
            assertEquals(header.left, kills.left)
            assertEquals(row().findViewById<View>(HudR.id.uid).top, kills.top)
        }
        assertTrue("it respawns", runUntil { tank(BOT) == ClientTankState.ACTIVE })

        // The ultimate, charged by the hits, is used from its button.
        assertTrue("the ultimate is charged", runUntil { ultimate() == 100 })
        tap(HudR.id.btnUltimate)
        assertTrue("the ultimate is used", runUntil { ultimate() == 0 })

        // A bonus box falls where the tank is and is picked up: its effect (double damage) works.
        assertTrue("a bonus is taken", runUntil(60) { supply(SupplyType.DOUBLE_DAMAGE) { !it.canBeScheduled() } })

        // The gold box from the battle menu falls where the tank is; its crystals show in the top bar.
        val crystals = store.state.user.crystals
        tap(HudR.id.battle_menu_button)
        assertTrue("the menu shows", runUntil { store.state.battleStatistics.menuVisible })
        tap(HudR.id.drop_gold_button)
        assertTrue("a gold box is dropped", runUntil { store.state.battleMenuState.goldsCount == 2 && !store.state.battleStatistics.menuVisible })
        assertTrue("its crystals are the player's", runUntil { store.state.user.crystals == crystals + 1000 })
        tap(HudR.id.battle_menu_button)
        tap(HudR.id.continue_button)
        assertTrue("continue closes the menu", runUntil { !store.state.battleStatistics.menuVisible })

        // Standing idle pauses the tank; a touch anywhere on the battle screen resumes it.
        assertTrue("paused", runUntil(90) { store.state.battlePauseState.inAutoPauseMode })
        steps.touch(HudR.id.shot_button)
        assertTrue("resumed", runUntil { !store.state.battlePauseState.inAutoPauseMode })

        // The menu's garage shows over the battle; back in the battle the tank is re-armed: the
        // countdown shows, then the tank dies and respawns.
        tap(HudR.id.battle_menu_button)
        tap(HudR.id.go_to_garage)
        assertTrue("the garage shows", runUntil { store.state.screen.current is NavigationRoot.Garage })
        // The battle's panel beside the garage leads back (again, should the garage still be opening).
        assertTrue("back in the battle", runUntil {
            if (store.state.screen.current is NavigationRoot.Garage) tap(HudR.id.background_left_panel)
            store.state.screen.current is NavigationRoot.Battle
        })
        assertTrue("the re-armor countdown runs", runUntil { store.state.localBattleUserState.reArmorDelayInMs > 0L })
        assertTrue("re-armed", runUntil { store.state.localBattleUserState.reArmorDelayInMs == 0L && tank(LOCAL) == ClientTankState.ACTIVE })
        assertTrue("the memory figures went to the stand-in", server.users["test"]!!["memoryKB"] != null)
    }

    private fun enterBattle() {
        steps = BattleSteps("battle-jobs-device")
        store = steps.store
        steps.tap(R.id.play_button)
        assertTrue("in the battle", steps.battleLoaded())
    }

    /** A touch on the HUD, after one that resumes the battle should standing idle have paused it. */
    private fun tap(id: Int, whilePressed: () -> Unit = {}) {
        if (store.state.battlePauseState.inAutoPauseMode) steps.touch(HudR.id.pause_fragment)
        steps.touch(id, whilePressed)
    }

    private fun runUntil(seconds: Long = 30, condition: () -> Boolean) = steps.runUntil(seconds, condition)

    private fun centre(id: Int) = activity.findViewById<View>(id).let { v -> IntArray(2).also(v::getLocationOnScreen).let { listOf(it[0] + v.width / 2, it[1] + v.height / 2) } }

    private fun <T> supply(type: SupplyType, read: (SupplyHudElement) -> T): T =
        steps.onSpacesThread { read(entity(LOCAL)!!.getComponent(SuppliesHudComponent::class).getItem(type)) }

    private fun ultimate(): Int? = steps.onSpacesThread { entity(LOCAL)?.getComponentOrNull(UltimateComponent::class)?.roundedCharge }

    private fun tank(id: Long): ClientTankState? = steps.onSpacesThread { entity(id)?.getComponent(TankComponent::class)?.state }

    private fun health(id: Long): Float? = steps.onSpacesThread { entity(id)?.getComponent(HealthComponent::class)?.health }

    private fun entity(id: Long) = runCatching { OSGi.getInstance().getService(BattleService::class).world.getBaseGameMode().tanksOnField.getTank(id) }.getOrNull()

    companion object {
        const val LOCAL = 1001L
        const val BOT = 1002L
    }
}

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
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.minofen.redux.Store
import com.obraro.mobile.R
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import platform.client.android.handler.PlatformHandler
import platform.client.android.handler.PlatformHandlerName
import projects.tanks.battlefield.hud.R as HudR
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.hud.ActionLogType
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import java.time.Duration
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

/**
 * The stand-in's battle, entered from the start as a returning player, played with touches on the
 * HUD: each job of the battle in turn, answered by the stand-in from what the client sends.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class], qualifiers = "w800dp-h480dp-land")
class BattleJobsStartTest : StartsAgainstStandIn() {
    private lateinit var activity: Activity
    private lateinit var store: Store<TOState>

    @Test
    fun theBattleJobsAreDoneWithTouches() {
        enterBattle()

        // A supply from its slot: first aid restores the health and its count shows; the drone goes
        // along with it (a battery less).
        tap(HudR.id.supply_first_aid)
        assertTrue("first aid used", runUntil { store.state.suppliesState.firstAidCount == 2 && health(LOCAL) == 1000f })
        assertEquals(4, supply(SupplyType.DRONE) { it.count })

        // Self-destruct: the icon starts the activation, the countdown runs, the tank dies and respawns.
        if (store.state.battlePauseState.inAutoPauseMode) tap(HudR.id.pause_fragment)
        tap(HudR.id.suicide_icon)
        assertTrue("self-destructed", runUntil { store.state.tankActionLogsState.logs.any { it.destroyed == LOCAL && it.type == ActionLogType.SUICIDE } })
        assertTrue("respawned", runUntil { tank(LOCAL) == ClientTankState.ACTIVE })

        // The other tank joins the blue team; shots hit it until it is destroyed, which the kill
        // log and the score table show; hits charge the ultimate; it respawns.
        assertTrue("the other tank is in the battle", runUntil { store.state.battleUsers.teams[BOT] == BattleTeam.BLUE && tank(BOT) == ClientTankState.ACTIVE })
        assertTrue("the other tank is destroyed", runUntil(60) {
            if (tank(BOT) == ClientTankState.ACTIVE) tap(HudR.id.shot_button)
            store.state.tankActionLogsState.logs.any { it.destroyed == BOT && it.killer == LOCAL && it.type == ActionLogType.KILL }
        })
        assertEquals(1, store.state.battleUsers.stats[LOCAL]!!.kills.toInt())
        assertEquals(4, store.state.battleStatistics.score[BattleTeam.RED])
        tap(HudR.id.score_button) { assertTrue("the score table shows while pressed", runUntil { store.state.battleStatistics.statVisible }) }
        assertTrue("it respawns", runUntil { tank(BOT) == ClientTankState.ACTIVE })

        // The ultimate, charged by the hits, is used from its button.
        assertTrue("the ultimate is charged", runUntil { ultimate() == 100 })
        tap(HudR.id.btnUltimate)
        assertTrue("the ultimate is used", runUntil { ultimate() == 0 })

        // A bonus box falls where the tank is and is picked up: its effect (double damage) works.
        assertTrue("a bonus is taken", runUntil(60) { supply(SupplyType.DOUBLE_DAMAGE) { !it.canBeScheduled() } })

        // The gold box from the battle menu.
        tap(HudR.id.battle_menu_button)
        assertTrue("the menu shows", runUntil { store.state.battleStatistics.menuVisible })
        tap(HudR.id.drop_gold_button)
        assertTrue("a gold box is dropped", runUntil { store.state.battleMenuState.goldsCount == 2 && !store.state.battleStatistics.menuVisible })
        tap(HudR.id.battle_menu_button)
        tap(HudR.id.continue_button)
        assertTrue("continue closes the menu", runUntil { !store.state.battleStatistics.menuVisible })

        // Standing idle pauses the tank; a touch on the pause resumes it.
        assertTrue("paused", runUntil(60) { store.state.battlePauseState.inAutoPauseMode })
        tap(HudR.id.pause_fragment)
        assertTrue("resumed", runUntil { !store.state.battlePauseState.inAutoPauseMode })

    }

    private fun enterBattle() {
        StartSupport.prepareDevice("battle-jobs-device", tutorialPlayed = true)
        activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        store = OSGi.getInstance().getService(Store::class) as Store<TOState>
        // A new device first shows the terms, over everything else, until they are accepted.
        runUntil { activity.findViewById<View?>(R.id.eula_accept)?.isShown == true }
        activity.findViewById<View>(R.id.eula_accept).performClick()
        runUntil { activity.findViewById<View?>(R.id.entrance_choose_login_by_password_button) != null }
        activity.findViewById<View>(R.id.entrance_choose_login_by_password_button).performClick()
        runUntil { activity.findViewById<View?>(R.id.entrance_login_user_nick) != null }
        activity.findViewById<TextView>(R.id.entrance_login_user_nick).setText("test")
        activity.findViewById<TextView>(R.id.entrance_login_user_password).setText("test")
        activity.findViewById<View>(R.id.entrance_login_to_user_enter_to_game).performClick()
        runUntil { store.state.screen.current is NavigationRoot.Lobby.Home && activity.findViewById<View?>(R.id.play_button) != null }
        activity.findViewById<View>(R.id.play_button).performClick()
        assertTrue("in the battle", runUntil { store.state.screen.current is NavigationRoot.Battle && tank(LOCAL) == ClientTankState.ACTIVE })
    }

    /** A finger's tap at the centre of the view: whatever lies on top there gets it. */
    private fun tap(id: Int, whilePressed: () -> Unit = {}) {
        val target = activity.findViewById<View>(id)
        val root = target.rootView
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        val x = at[0] + target.width / 2f
        val y = at[1] + target.height / 2f
        assertTrue("${target.resources.getResourceEntryName(id)} can be hit", target.isShown && target.width > 0 && x < root.width && y < root.height)
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        runUntil(Duration.ofMillis(150)) { false }
        whilePressed()
        root.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        runUntil(Duration.ofMillis(150)) { false }
    }

    private fun runUntil(seconds: Long = 30, condition: () -> Boolean) = runUntil(Duration.ofSeconds(seconds), condition)

    private fun runUntil(time: Duration, condition: () -> Boolean) = StartSupport.runUntil(time, condition)

    private fun <T> supply(type: SupplyType, read: (SupplyHudElement) -> T): T =
        onSpacesThread { read(entity(LOCAL)!!.getComponent(SuppliesHudComponent::class).getItem(type)) }

    private fun ultimate(): Int? = onSpacesThread { entity(LOCAL)?.getComponentOrNull(UltimateComponent::class)?.roundedCharge }

    private fun tank(id: Long): ClientTankState? = onSpacesThread { entity(id)?.getComponent(TankComponent::class)?.state }

    private fun health(id: Long): Float? = onSpacesThread { entity(id)?.getComponent(HealthComponent::class)?.health }

    private fun entity(id: Long) = runCatching { OSGi.getInstance().getService(BattleService::class).world.getBaseGameMode().tanksOnField.getTank(id) }.getOrNull()

    private fun <T> onSpacesThread(block: () -> T): T {
        val spaces = OSGi.getInstance().getService(PlatformHandler::class, PlatformHandlerName.Spaces)
        val task = FutureTask(block)
        spaces.handler.post(task)
        return try {
            task.get(10, TimeUnit.SECONDS)
        } catch (e: ExecutionException) {
            throw e.cause!!
        }
    }

    companion object {
        const val LOCAL = 1001L
        const val BOT = 1002L
    }
}

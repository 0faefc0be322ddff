package com.obraro.mobile.start

import alternativa.osgi.OSGi
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.hud.HealthBarComponent
import alternativa.tanks.battle.objects.tank.hud.SuppliesHudComponent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.minofen.redux.Store
import com.obraro.mobile.R
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import platform.client.android.handler.PlatformHandler
import platform.client.android.handler.PlatformHandlerName
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.mobile.hud.BattleFragment
import tanks.client.html5.mobile.hud.progress.BattleProgressTeamFragment
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

/**
 * The program as it starts, with the stand-in's battle space: the user logs in, presses Play on the
 * lobby home, and the battle the server opens is built, the local tank spawns and the HUD shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class BattleStartTest : StartsAgainstStandIn() {
    @Test
    fun playOnTheLobbyHomeLoadsTheBattleSpawnsTheLocalTankAndShowsTheHud() {
        StartSupport.prepareDevice("battle-device", tutorialPlayed = true)
        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        val store = OSGi.getInstance().getService(Store::class) as Store<TOState>

        runUntil { activity.findViewById<View?>(R.id.entrance_choose_login_by_password_button) != null }
        activity.findViewById<View>(R.id.entrance_choose_login_by_password_button).performClick()
        runUntil { activity.findViewById<View?>(R.id.entrance_login_user_nick) != null }
        activity.findViewById<TextView>(R.id.entrance_login_user_nick).setText("test")
        activity.findViewById<TextView>(R.id.entrance_login_user_password).setText("test")
        activity.findViewById<View>(R.id.entrance_login_to_user_enter_to_game).performClick()
        runUntil { store.state.screen.current is NavigationRoot.Lobby.Home && activity.findViewById<View?>(R.id.play_button) != null }

        // Play: the matchmaking queue registers the user, the server switches the layout and opens the battle.
        activity.findViewById<View>(R.id.play_button).performClick()
        // The battle's world lives on the spaces thread.
        val world = { onSpacesThread { runCatching { OSGi.getInstance().getService(BattleService::class).world }.getOrNull() } }
        val localTankState = { onSpacesThread { world()?.findEntityByTag("LocalTank")?.getComponent(TankComponent::class)?.state } }
        runUntil { store.state.screen.current is NavigationRoot.Battle && localTankState() == ClientTankState.ACTIVE }
        assertTrue("the battle screen shows", store.state.screen.current is NavigationRoot.Battle)

        onSpacesThread {
            // The battlefield model built the world with the map's collision geometry (a plane and four walls).
            val battleWorld = world()
            assertNotNull("the battle service has a world", battleWorld)
            assertEquals(5, battleWorld!!.collisionGeometry.size)
            assertNotNull(battleWorld.tankMapGeometry)

            // The local tank spawned active, on the red team, with the health the server gave it.
            val tank = battleWorld.findEntityByTag("LocalTank")
            assertNotNull("the local tank is in the world", tank)
            val tankComponent = tank!!.getComponent(TankComponent::class)
            assertEquals(ClientTankState.ACTIVE, tankComponent.state)
            assertEquals(BattleTeam.RED, tankComponent.team)
            val health = tank.getComponent(HealthComponent::class)
            assertEquals(1000f, health.maxHealth)
            assertEquals(750f, health.health)
            // The tank's part of the HUD: its health bar and the supply buttons over the fragment's slots.
            assertNotNull(tank.getComponentOrNull(HealthBarComponent::class))
            assertNotNull(tank.getComponentOrNull(SuppliesHudComponent::class))
        }

        // The HUD fragment: the team scores and the supply slots with the counts of the inventory items.
        runUntil { activity.fragmentManager.findFragmentById(R.id.screen_container) is BattleFragment }
        val hud = activity.fragmentManager.findFragmentById(R.id.screen_container) as BattleFragment
        shadowOf(Looper.getMainLooper()).idle()
        val scores = hud.childFragmentManager.fragments.filterIsInstance<BattleProgressTeamFragment>()
            .associate { it.team to it.view.findViewById<TextView>(projects.tanks.battlefield.hud.R.id.score).text.toString() }
        assertEquals(mapOf(BattleTeam.BLUE to "7", BattleTeam.RED to "3"), scores)
        assertEquals(View.VISIBLE, hud.view.findViewById<View>(projects.tanks.battlefield.hud.R.id.supply_first_aid).visibility)
        val supplies = store.state.suppliesState
        assertEquals(listOf(3, 2, 2, 2, 4), listOf(supplies.firstAidCount, supplies.doubleArmor, supplies.doubleDamage, supplies.nitroCount, supplies.minesCount))
    }

    private fun runUntil(condition: () -> Boolean) = StartSupport.runUntil(condition = condition)

    /** Runs the block on the thread of the spaces' handler, where the battle models and their world run. */
    private fun <T> onSpacesThread(block: () -> T): T {
        val spaces = OSGi.getInstance().getService(PlatformHandler::class, PlatformHandlerName.Spaces)
        if (Looper.myLooper() == spaces.handler.looper) return block()
        val task = FutureTask(block)
        spaces.handler.post(task)
        return try {
            task.get(10, TimeUnit.SECONDS)
        } catch (e: ExecutionException) {
            throw e.cause!!
        }
    }
}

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
import com.obraro.mobile.R
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import tanks.client.html5.mobile.hud.BattleFragment
import tanks.client.html5.mobile.hud.progress.BattleProgressTeamFragment

/**
 * The program as it starts, with the stand-in's battle space: the user logs in, presses Play on the
 * lobby home, and the battle the server opens is built, the local tank spawns and the HUD shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class BattleStartTest : StartsAgainstStandIn() {
    @Test
    fun playOnTheLobbyHomeLoadsTheBattleSpawnsTheLocalTankAndShowsTheHud() {
        val steps = BattleSteps("battle-device")
        val activity = steps.activity
        val store = steps.store
        // Play: the matchmaking queue registers the user, the server switches the layout and opens the battle.
        steps.tap(R.id.play_button)
        assertTrue("the battle screen shows", steps.battleLoaded())

        steps.onSpacesThread {
            // The battlefield model built the world with the map's collision geometry (a plane and four walls).
            val battleWorld = runCatching { OSGi.getInstance().getService(BattleService::class).world }.getOrNull()
            assertNotNull("the battle service has a world", battleWorld)
            assertEquals(5, battleWorld!!.collisionGeometry.size)
            assertNotNull(battleWorld.tankMapGeometry)

            // The local tank spawned active, on the red team, at its hull's full health.
            val tank = battleWorld.findEntityByTag("LocalTank")
            assertNotNull("the local tank is in the world", tank)
            val tankComponent = tank!!.getComponent(TankComponent::class)
            assertEquals(ClientTankState.ACTIVE, tankComponent.state)
            assertEquals(BattleTeam.RED, tankComponent.team)
            val health = tank.getComponent(HealthComponent::class)
            assertEquals(1000f, health.maxHealth)
            assertEquals(1000f, health.health)
            // The tank's part of the HUD: its health bar and the supply buttons over the fragment's slots.
            assertNotNull(tank.getComponentOrNull(HealthBarComponent::class))
            assertNotNull(tank.getComponentOrNull(SuppliesHudComponent::class))
        }

        // The HUD fragment: the team scores and the supply slots with the counts of the inventory items.
        steps.runUntil { activity.fragmentManager.findFragmentById(R.id.screen_container) is BattleFragment }
        val hud = activity.fragmentManager.findFragmentById(R.id.screen_container) as BattleFragment
        shadowOf(Looper.getMainLooper()).idle()
        val scores = hud.childFragmentManager.fragments.filterIsInstance<BattleProgressTeamFragment>()
            .associate { it.team to it.view.findViewById<TextView>(projects.tanks.battlefield.hud.R.id.score).text.toString() }
        assertEquals(mapOf(BattleTeam.BLUE to "7", BattleTeam.RED to "3"), scores)
        assertEquals(View.VISIBLE, hud.view.findViewById<View>(projects.tanks.battlefield.hud.R.id.supply_first_aid).visibility)
        val supplies = store.state.suppliesState
        assertEquals(listOf(3, 2, 2, 2, 4), listOf(supplies.firstAidCount, supplies.doubleArmor, supplies.doubleDamage, supplies.nitroCount, supplies.minesCount))
    }
}

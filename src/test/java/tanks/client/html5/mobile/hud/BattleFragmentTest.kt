/*
 * Runs the battle HUD fragment in a Robolectric activity against the services that the tank
 * services, lobby redux and battle activators register in the shared OSGi instance. Store changes
 * go through the ReduxToModelGateway. The UI and Spaces names share one main-looper handler, so
 * each dispatch batch and each fragment open is followed by idling that looper, and posted view
 * updates land before the assertions. Tests read the HUD's views and the supply layout it writes
 * to BattleHudService. They also feed touch events and text input to the controls directly.
 */
package tanks.client.html5.mobile.hud

import alternativa.osgi.OSGi
import alternativa.tanks.input.DefaultInputMappings
import alternativa.tanks.input.DeviceKey
import alternativa.tanks.input.GameAction
import alternativa.tanks.input.Input
import alternativa.tanks.services.hud.BattleHudService
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.minofen.redux.model.ReduxToModelGateway
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import platform.client.android.handler.PlatformHandler
import platform.client.android.handler.PlatformHandlerName
import projects.tanks.battlefield.hud.R
import projects.tanks.clients.html5.libraries.tanksservices.TanksServiceActivator
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.InternalControlSettings
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import tanks.client.html5.lobby.redux.LobbyReduxActivator
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.controls.SetFirstAidCount
import tanks.client.html5.lobby.redux.battle.statistics.BattleStatisticsAction
import tanks.client.html5.lobby.redux.drone.DroneSetEquipped
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.mobile.hud.input.AndroidInput
import tanks.client.html5.mobile.hud.input.controls.internalsettings.ShootingSettingsFragment
import tanks.client.html5.mobile.hud.progress.BattleProgressFragment
import tanks.client.html5.mobile.hud.progress.BattleProgressTeamFragment
import java.time.Duration

/**
 * The battle HUD as the launcher shows it, with the services the start and the battle activators
 * register and the store filled by the actions the battle models dispatch.
 */
@RunWith(RobolectricTestRunner::class)
class BattleFragmentTest {
    /**
     * The store's entry point for actions, the same one the battle models use, typed to TOState by
     * an unchecked cast.
     */
    private lateinit var gateway: ReduxToModelGateway<TOState>
    /**
     * The service the fragment writes the supply slot layout into; the tests read it back to
     * compare against the views.
     */
    private lateinit var hud: BattleHudService

    @Before
    fun startServices() {
        val osgi = OSGi.getInstance()
        osgi.registerService(Context::class, RuntimeEnvironment.getApplication())
        // One handler serves both names, so a single main-looper idle flushes work posted under
        // either.
        val main = PlatformHandler(Handler(Looper.getMainLooper()))
        osgi.registerService(PlatformHandler::class, main, PlatformHandlerName.UI)
        osgi.registerService(PlatformHandler::class, main, PlatformHandlerName.Spaces)
        TanksServiceActivator().start(osgi)
        LobbyReduxActivator().start(osgi)
        // As BattlefieldModelActivator and BattlefieldHUDMobileActivator register them.
        val input = Input()
        // The Input registered here is the same instance AndroidInput wraps, so key changes from
        // HUD buttons reach the registered Input.
        osgi.registerService(Input::class, input, null)
        hud = BattleHudService()
        osgi.registerService(BattleHudService::class, hud)
        osgi.registerService(AndroidInput::class, AndroidInput(input, main), null)
        @Suppress("UNCHECKED_CAST")
        gateway = osgi.getService(ReduxToModelGateway::class) as ReduxToModelGateway<TOState>
    }

    /**
     * Dispatch the navigation to the battle before calling this, so the fragment builds from a
     * store that already holds the battle state.
     */
    private fun openHud(): BattleFragment {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val fragment = BattleFragment()
        // commitNow attaches the fragment and creates its view synchronously; the idle that
        // follows runs what its setup posted to the looper.
        activity.fragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment
    }

    /**
     * Each argument is cast to Action, so a non-action throws ClassCastException. The looper is
     * idled once after the whole batch, so intermediate states are never rendered or checked on
     * their own.
     */
    private fun dispatch(vararg actions: Any) {
        actions.forEach { gateway.dispatch(it as com.minofen.redux.Action) }
        idle()
    }

    /**
     * Runs only tasks already due; delayed tasks wait until the clock is advanced, as idleFor does
     * in the score button test.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * single throws unless exactly one progress fragment shows this team, so duplicated or missing
     * team displays fail the test here.
     */
    private fun score(fragment: BattleFragment, team: BattleTeam): String =
            fragment.childFragmentManager.fragments.filterIsInstance<BattleProgressTeamFragment>()
                    .single { it.team == team }.view.findViewById<TextView>(R.id.score).text.toString()

    @Test
    fun `the HUD shows the team scores, lays out the supply slots and the drone slot from the store`() {
        // StatisticsModel, BattlefieldModel, StatisticsTeamModel, InventoryItemModel, the drone's
        // HUD indication and the spawner, in the order a battle loads.
        dispatch(BattleStatisticsAction.Init(600, "Sandbox", 20), BattleStatisticsAction.SetBattleMode(BattleMode.TDM),
                BattleStatisticsAction.UpdateScore(BattleTeam.BLUE, 7), BattleStatisticsAction.UpdateScore(BattleTeam.RED, 3),
                SetFirstAidCount(3), DroneSetEquipped(true), NavigationActions.GoTo(NavigationRoot.Battle(), false))

        val fragment = openHud()

        assertEquals("7", score(fragment, BattleTeam.BLUE))
        assertEquals("3", score(fragment, BattleTeam.RED))

        // The first aid slot's measured width is the reference for the layout published to
        // BattleHudService.
        val slot = fragment.view.findViewById<View>(R.id.supply_first_aid)
        val supplies = hud.suppliesParams
        assertEquals(slot.width, supplies.repairKitParams.width)
        // The armor slot starts where the repair kit slot ends. For example, with a repair kit x
        // of 20 and a slot width of 100, armor x must be 120.
        assertEquals(supplies.repairKitParams.x + slot.width, supplies.armorParams.x)
        assertEquals(View.VISIBLE, fragment.view.findViewById<View>(R.id.supply_drone).visibility)

        // Both changes are applied in one batch, and one idle must update the score and hide the
        // drone slot.
        dispatch(BattleStatisticsAction.UpdateScore(BattleTeam.RED, 4), DroneSetEquipped(false))
        assertEquals("4", score(fragment, BattleTeam.RED))
        assertEquals(View.GONE, fragment.view.findViewById<View>(R.id.supply_drone).visibility)
    }

    @Test
    fun `the drop button shows only while the local tank carries the flag in a flag mode`() {
        // CTF is a flag mode, but with no carrier set the drop button starts hidden.
        dispatch(BattleStatisticsAction.SetBattleMode(BattleMode.CTF), NavigationActions.GoTo(NavigationRoot.Battle(), false))
        val fragment = openHud()
        val dropButton = fragment.view.findViewById<View>(R.id.drop_button)
        assertEquals(View.GONE, dropButton.visibility)

        // PointBasedBattleModel names the carrier by its user id; the local user has the store's id.
        val localUser = fragment.store.state.user.id
        // A carrier whose id differs from the local user's by one must not show the button.
        dispatch(BattleStatisticsAction.SetFlagOrBallOwner(localUser + 1))
        assertEquals(View.GONE, dropButton.visibility)
        dispatch(BattleStatisticsAction.SetFlagOrBallOwner(localUser))
        assertEquals(View.VISIBLE, dropButton.visibility)
        // Clearing the owner hides the button again, so it tracks the current carrier rather than
        // latching visible.
        dispatch(BattleStatisticsAction.ResetFlagOrBallOwner)
        assertEquals(View.GONE, dropButton.visibility)
    }

    @Test
    fun `a mode change leaves one progress display`() {
        dispatch(BattleStatisticsAction.SetBattleMode(BattleMode.TDM), NavigationActions.GoTo(NavigationRoot.Battle(), false))
        val fragment = openHud()
        // Switching from a team mode to DM replaces the progress display.
        dispatch(BattleStatisticsAction.SetBattleMode(BattleMode.DM))
        // Both the child fragment count and the container's child count must be one, so the old
        // display was removed, not stacked under the new one.
        assertEquals(1, fragment.childFragmentManager.fragments.filterIsInstance<BattleProgressFragment>().size)
        assertEquals(1, fragment.view.findViewById<ViewGroup>(R.id.battle_progress).childCount)
    }

    @Test
    fun `a cancelled touch on a hold button releases its key`() {
        // A separate Input with the default mappings, so only this test's SHOT binding records
        // events.
        val input = Input().also { DefaultInputMappings.apply(it) }
        val events = ArrayList<Boolean>()
        // Records isPressed for every SHOT event that processInput delivers.
        input.addActionBinding(Input.GameActionBinding(GameAction.SHOT) { events.add(it.isPressed) })
        val handler = ClickAndReleaseKeyHandler(DeviceKey.SHOT, AndroidInput(input, PlatformHandler(Handler(Looper.getMainLooper()))))
        val button = View(RuntimeEnvironment.getApplication())

        handler.onTouch(button, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // A cancel 10 ms after the down, with no ACTION_UP, must still count as a release.
        handler.onTouch(button, MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 0f, 0f, 0))
        // AndroidInput posts its key changes to the main looper; idling runs them before
        // processInput delivers them to the binding.
        idle()
        input.processInput()
        // Exactly one press followed by one release; a missing false would leave SHOT held.
        assertEquals(listOf(true, false), events)
    }

    @Test
    fun `a cancelled touch on the score button hides the statistics`() {
        dispatch(BattleStatisticsAction.SetBattleMode(BattleMode.DM), NavigationActions.GoTo(NavigationRoot.Battle(), false))
        val fragment = openHud()
        val scoreButton = fragment.view.findViewById<View>(R.id.score_button)

        scoreButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        scoreButton.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 0f, 0f, 0))
        // Advancing the clock by 600 ms runs delayed tasks that a plain idle would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertFalse(fragment.store.state.battleStatistics.statVisible)
    }

    @Test
    fun `the shooting settings panel applies nothing while a field is not a number`() {
        // The settings panel is opened in its own activity, outside the battle HUD.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val panel = ShootingSettingsFragment()
        activity.fragmentManager.beginTransaction().add(android.R.id.content, panel).commitNow()
        // The shooting settings object the panel writes to, taken from the registration
        // TanksServiceActivator made.
        val shooting = OSGi.getInstance().getService(InternalControlSettings::class).shooting
        val minTimeMs = shooting.minTimeMs

        // A valid minimum 50 ms above the current one, so any apply would show as a change.
        panel.view.findViewById<EditText>(R.id.minShootTime).setText("${minTimeMs + 50}")
        // The empty maximum is not a number.
        panel.view.findViewById<EditText>(R.id.maxShootTime).setText("")
        panel.view.findViewById<View>(R.id.applyShootingButton).performClick()
        idle()
        // The unchanged minimum shows that the panel applied nothing, not even the valid field.
        assertEquals(minTimeMs, shooting.minTimeMs)
    }
}

package com.obraro.mobile.start

import alternativa.osgi.OSGi
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.minofen.redux.Store
import com.obraro.mobile.R
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.navigation.NavigationRoot.Lobby
import tanks.client.html5.lobby.redux.section.NotificationType
import java.time.Duration
import kotlinx.serialization.json.jsonPrimitive

/**
 * The lobby on the 800x480 landscape screen, with touches as a finger gives them: the top bar's score
 * bar within the user's rank, the home's garage
 * categories (and back home from an item's closed description), play settings and Play, and the main menu's sections and back, each lead to its screen,
 * which the user-action logger reports with the screen left.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class], qualifiers = "w800dp-h480dp-land")
class LobbyHomeStartTest : StartsAgainstStandIn() {
    @Test
    fun theHomeButtonsAndTheMainMenuAreOnTheScreenAndLeadToTheirScreens() {
        StartSupport.prepareDevice("home-device", tutorialPlayed = true)
        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        @Suppress("UNCHECKED_CAST")
        val store = OSGi.getInstance().getService(Store::class) as Store<TOState>
        val screen = { store.state.screen.current }
        // The user-action logger's last screen change as the stand-in recorded it: from where, to where.
        val logged = { server.users["test"]!!.let { "${it["previousScreen"]?.jsonPrimitive?.content} > ${it["screen"]?.jsonPrimitive?.content}" } }
        fun tap(id: Int, leadsTo: (Any) -> Boolean) {
            // A notification over the top bar (the group invitation that comes on the battles screen) goes first.
            StartSupport.runUntil(Duration.ofSeconds(40)) { activity.findViewById<View?>(R.id.notification_message)?.isShown != true }
            val view = activity.findViewById<View>(id)
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val x = at[0] + view.width / 2f
            val y = at[1] + view.height / 2f
            val root = view.rootView
            assertTrue("${view.resources.getResourceEntryName(id)} on the screen", view.isShown && view.width > 0 && view.height > 0 && x < root.width && y < root.height)
            val time = SystemClock.uptimeMillis()
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + 80, MotionEvent.ACTION_UP, x, y, 0))
            assertTrue("${view.resources.getResourceEntryName(id)} leads to its screen, not ${screen()}", StartSupport.runUntil { leadsTo(screen()) })
            StartSupport.runUntil(Duration.ofMillis(1000)) { false }
        }

        StartSupport.runUntil { activity.findViewById<View?>(R.id.entrance_choose_login_by_password_button) != null }
        tap(R.id.eula_accept) { store.state.eula.alreadyAccepted }
        StartSupport.logInByPassword(activity, "test", "test")
        StartSupport.runUntil { screen() == Lobby.Home && activity.findViewById<View?>(R.id.play_button) != null }
        // Score 120 of rank 2, whose bounds are 100..200: a fifth of the way.
        assertTrue(StartSupport.runUntil { activity.findViewById<ProgressBar>(R.id.progress_bar).progress == 20 && activity.findViewById<TextView>(R.id.score_value).text.toString() == "120/200" })
        // The Turrets button marks an upgrade ready to start: Cannon's first (100 crystals) runs none and is within the user's crystals.
        assertTrue(StartSupport.runUntil { store.state.home.garageNotification[ItemViewCategoryEnum.WEAPON]?.type == NotificationType.UPGRADED })

        val categories = mapOf(R.id.weapon_button to ItemViewCategoryEnum.WEAPON, R.id.armor_button to ItemViewCategoryEnum.ARMOR,
                R.id.resistance_button to ItemViewCategoryEnum.RESISTANCE, R.id.drone_button to ItemViewCategoryEnum.DRONE,
                R.id.inventory_button to ItemViewCategoryEnum.INVENTORY)
        for ((button, category) in categories) {
            // The garage opens the category's first item (Garage.ItemInfo); the logger names the garage by its default category.
            tap(button) { it is NavigationRoot.Garage && store.state.garage.currentCategory == category }
            tap(R.id.mm_home) { it == Lobby.Home }
        }
        assertTrue(StartSupport.runUntil { logged() == "ANDROID_SCREEN_GARAGE_WEAPON > ANDROID_SCREEN_HOME" })
        // An item's description closed, the main menu's back returns home.
        tap(R.id.weapon_button) { it is NavigationRoot.Garage.ItemInfo }
        tap(R.id.info_button) { it is NavigationRoot.Garage.ItemDescription }
        tap(R.id.close_button) { it is NavigationRoot.Garage.ItemInfo }
        tap(R.id.back_button) { it == Lobby.Home }
        tap(R.id.play_settings_button) { it == Lobby.Battles }
        tap(R.id.mm_news) { it == Lobby.News }
        tap(R.id.mm_settings) { it == Lobby.Settings }
        tap(R.id.back_button) { it == Lobby.News && logged() == "ANDROID_SCREEN_SETTINGS_CONTROL > ANDROID_SCREEN_COMMUNICATOR_NEWS" }
        tap(R.id.mm_garage) { it is NavigationRoot.Garage }
        tap(R.id.crystalImage) { it is NavigationRoot.Shop }
        tap(R.id.mm_home) { it == Lobby.Home }
        tap(R.id.play_button) { store.state.matchmaking.matchmakingAndLoadingBattleInProgress || it is NavigationRoot.Battle }
    }
}

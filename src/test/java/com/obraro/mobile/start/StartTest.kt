/*
 * Launches the game activity under Robolectric, with the GL shadows in place, on a device marked
 * as having played the tutorial, then walks from the loader screen through the entrance login to
 * the lobby home. Services are looked up in the OSGi registry, and each asynchronous change is
 * awaited with StartSupport.runUntil before the asserts check it.
 */
package com.obraro.mobile.start

import alternativa.client.registry.SpaceRegistry
import alternativa.osgi.OSGi
import android.os.Looper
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
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.mobile.lobby.components.system.LoaderFragment

/** The program as it starts: its application, its launcher activity and the game-server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class StartTest : StartsAgainstStandIn() {
    @Test
    fun startShowsTheLoaderConnectsToTheServerAndTheUserLogsInToTheLobbyHome() {
        // A player who has played the offline tutorial: the start goes straight to the server.
        StartSupport.prepareDevice("start-device", tutorialPlayed = true)
        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        // Idling the main looper runs the work queued during setup, so the first fragment is in
        // the container before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.fragmentManager.findFragmentById(com.obraro.mobile.R.id.screen_container) is LoaderFragment)

        val spaces = OSGi.getInstance().getService(SpaceRegistry::class)
        // Reading currentSpace throws until a space exists, so the wait treats a call that
        // succeeds as the signal that the server answered.
        runUntil { runCatching { spaces.currentSpace }.isSuccess }
        assertTrue("the server opened a space and it ran a command", runCatching { spaces.currentSpace }.isSuccess)

        // The user logs in with the stand-in's user on the entrance screen.
        @Suppress("UNCHECKED_CAST")
        val store = OSGi.getInstance().getService(Store::class) as Store<TOState>
        // The button is looked up as nullable because it is absent until the entrance screen has
        // been built, so the wait polls for it.
        runUntil { activity.findViewById<View?>(R.id.entrance_choose_login_by_password_button) != null }
        assertTrue(store.state.screen.current is NavigationRoot.Entrance.ChooseMethod)
        activity.findViewById<View>(R.id.entrance_choose_login_by_password_button).performClick()
        runUntil { activity.findViewById<View?>(R.id.entrance_login_user_nick) != null }
        activity.findViewById<TextView>(R.id.entrance_login_user_nick).setText("test")
        activity.findViewById<TextView>(R.id.entrance_login_user_password).setText("test")
        activity.findViewById<View>(R.id.entrance_login_to_user_enter_to_game).performClick()
        // Waiting on the screen, the crystal count and the top bar together means the asserts
        // below see a lobby that is fully filled in.
        runUntil { store.state.screen.current is NavigationRoot.Lobby.Home && store.state.user.crystals == 5000 &&
                activity.findViewById<View?>(R.id.top_bar) != null }
        assertTrue(store.state.screen.current is NavigationRoot.Lobby.Home)
        // The lobby's top bar shows the user's name and crystals.
        val topBar = activity.findViewById<View>(R.id.top_bar)
        assertEquals("test", topBar.findViewById<TextView>(R.id.user_name).text.toString())
        // Reads the same 5000 crystals as text, to show the store value reached the view.
        assertEquals("5000", topBar.findViewById<TextView>(R.id.crystalValue).text.toString())
    }

    /**
     * Passed as a named argument because StartSupport.runUntil takes other parameters before
     * condition, which are left at their defaults here.
     */
    private fun runUntil(condition: () -> Boolean) = StartSupport.runUntil(condition = condition)
}

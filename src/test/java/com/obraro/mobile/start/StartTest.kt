package com.obraro.mobile.start

import alternativa.client.registry.SpaceRegistry
import alternativa.osgi.OSGi
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.minofen.redux.Store
import com.obraro.mobile.R
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.GameServerStandIn
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.mobile.lobby.components.system.LoaderFragment
import java.io.File
import java.time.Duration

/** The program as it starts: its application, its launcher activity and the game-server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class StartTest {
    @Test
    fun startShowsTheLoaderConnectsToTheServerAndTheUserLogsInToTheLobbyHome() {
        // The host device's id, which the client sends in its hash request (the connection retries
        // until it is there).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "desktop-device")
        // A player who has played the offline tutorial: the start goes straight to the server.
        RuntimeEnvironment.getApplication().getSharedPreferences("storage", android.content.Context.MODE_PRIVATE).edit().putBoolean("battle_tutorial_complete", true).commit()
        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.fragmentManager.findFragmentById(com.obraro.mobile.R.id.screen_container) is LoaderFragment)

        val spaces = OSGi.getInstance().getService(SpaceRegistry::class)
        runUntil { runCatching { spaces.currentSpace }.isSuccess }
        assertTrue("the server opened a space and it ran a command", runCatching { spaces.currentSpace }.isSuccess)

        // The user logs in with the stand-in's user on the entrance screen.
        @Suppress("UNCHECKED_CAST")
        val store = OSGi.getInstance().getService(Store::class) as Store<TOState>
        runUntil { activity.findViewById<View?>(R.id.entrance_choose_login_by_password_button) != null }
        assertTrue(store.state.screen.current is NavigationRoot.Entrance.ChooseMethod)
        activity.findViewById<View>(R.id.entrance_choose_login_by_password_button).performClick()
        runUntil { activity.findViewById<View?>(R.id.entrance_login_user_nick) != null }
        activity.findViewById<TextView>(R.id.entrance_login_user_nick).setText("test")
        activity.findViewById<TextView>(R.id.entrance_login_user_password).setText("test")
        activity.findViewById<View>(R.id.entrance_login_to_user_enter_to_game).performClick()
        runUntil { store.state.screen.current is NavigationRoot.Lobby.Home && store.state.user.crystals == 5000 }
        assertTrue(store.state.screen.current is NavigationRoot.Lobby.Home)
        // The user's name and crystals, as the top bar reads them.
        assertEquals("test", store.state.user.uid)
        assertEquals(5000, store.state.user.crystals)
    }

    private fun runUntil(condition: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(30).toNanos()
        while (!condition() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
    }

    companion object {
        private lateinit var server: GameServerStandIn

        @BeforeClass @JvmStatic
        fun startServer() {
            server = GameServerStandIn(GameServerStandIn.readData(File("stubs/server-data.json")), httpPort = 0, tcpPort = 0).start()
            System.setProperty("client.configUrl", "http://127.0.0.1:${server.httpPort}/config/%server%.xml")
            System.setProperty("client.resourcesUrl", "http://127.0.0.1:${server.httpPort}/resources")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}

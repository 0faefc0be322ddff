package com.obraro.mobile.start

import alternativa.client.registry.SpaceRegistry
import alternativa.osgi.OSGi
import android.os.Looper
import android.provider.Settings
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.junit.AfterClass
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
import tanks.client.html5.mobile.lobby.components.system.LoaderFragment
import java.io.File
import java.time.Duration

/** The program as it starts: its application, its launcher activity and the game-server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class StartTest {
    @Test
    fun startShowsTheLoaderAndConnectsToTheServerWhichOpensItsFirstSpace() {
        // The host device's id, which the client sends in its hash request (the connection retries
        // until it is there).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "desktop-device")
        // A player who has played the offline tutorial: the start goes straight to the server.
        RuntimeEnvironment.getApplication().getSharedPreferences("storage", android.content.Context.MODE_PRIVATE).edit().putBoolean("battle_tutorial_complete", true).commit()
        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.fragmentManager.findFragmentById(com.obraro.mobile.R.id.screen_container) is LoaderFragment)

        val spaces = OSGi.getInstance().getService(SpaceRegistry::class)
        val end = System.nanoTime() + Duration.ofSeconds(30).toNanos()
        while (runCatching { spaces.currentSpace }.isFailure && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
        assertTrue("the server opened a space and it ran a command", runCatching { spaces.currentSpace }.isSuccess)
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

package com.obraro.mobile.start

import android.content.Context
import android.os.Looper
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.GameServerStandIn
import java.io.File
import java.time.Duration

/**
 * What the tests and the desktop run that go through the program's start share: the game-server
 * stand-in that the start connects to, the device's settings before the start, and the main looper.
 */
object StartSupport {
    /** The stand-in with stubs/server-data.json on free ports, and the settings that point the start at it. */
    fun startServer(): GameServerStandIn {
        val server = GameServerStandIn(GameServerStandIn.readData(File("stubs/server-data.json")), httpPort = 0, tcpPort = 0).start()
        System.setProperty("client.configUrl", "http://127.0.0.1:${server.httpPort}/config/%server%.xml")
        System.setProperty("client.resourcesUrl", "http://127.0.0.1:${server.httpPort}/resources")
        return server
    }

    /**
     * The host device's id, which the client sends in its hash request (the connection retries until
     * it is there), and, for a returning player, the offline tutorial recorded as played in the
     * storage where BattleTutorialActions keeps it. Display frames follow the looper's clock, so
     * that the home's tank preview, which asks for every next frame, leaves the looper idle between
     * frames (call it before the activity is built, in every test: Robolectric resets it).
     */
    fun prepareDevice(deviceId: String, tutorialPlayed: Boolean) {
        ShadowChoreographer.setPaused(true)
        val application = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(application.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
        if (tutorialPlayed) {
            application.getSharedPreferences("storage", Context.MODE_PRIVATE).edit().putBoolean("battle_tutorial_complete", true).commit()
        }
    }

    /** Drives the main looper until the condition holds or the time runs out; returns the condition. */
    fun runUntil(time: Duration = Duration.ofSeconds(30), condition: () -> Boolean): Boolean {
        val end = System.nanoTime() + time.toNanos()
        while (!condition() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
        return condition()
    }
}

package com.obraro.mobile.start

import alternativa.client.connection.server.ServerConnector
import alternativa.osgi.OSGi
import com.minofen.redux.Store
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import platform.client.android.handler.PlatformHandler
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.entrance.EntranceHashStorage

/** The server moves a user, who logs in again with a single-use hash; the stored hash logs in on the next start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class ServerMoveStartTest : StartsAgainstStandIn() {
    @Test
    fun aMovedUserLogsInAgainWithItsSingleUseHashAndTheStoredHashLogsInNextTime() {
        StartSupport.prepareDevice("move-device", tutorialPlayed = true)
        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        @Suppress("UNCHECKED_CAST")
        val store = OSGi.getInstance().getService(Store::class) as Store<TOState>
        val screens = StartSupport.screensOf(store)
        fun homes() = screens.count { it == "Home" }
        fun entries() = server.users["mover"]!!["entries"]?.jsonPrimitive?.int ?: 0

        // "Remember me" is on: the stand-in hands over the account's hash.
        StartSupport.logInByPassword(activity, "mover", "mover")
        // Once the lobby has loaded, the stand-in moves the user to server 2.
        StartSupport.runUntil { homes() == 2 }
        assertEquals(listOf(2, 2), listOf(homes(), entries()))
        assertFalse(EntranceHashStorage.hasSingleEntranceHash())

        // The next start connects anew and logs in with the stored hash.
        OSGi.getInstance().getService(PlatformHandler::class, "spaces").post { OSGi.getInstance().getService(ServerConnector::class).connect(1) }
        StartSupport.runUntil { homes() == 3 }
        assertEquals(listOf(3, 3), listOf(homes(), entries()))
        assertEquals(1, screens.count { it == "ChooseMethod" })
    }
}

package com.obraro.mobile.start

import android.view.View
import com.obraro.mobile.R
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tanks.client.html5.lobby.redux.navigation.NavigationRoot

/** The connection lost on the entrance ends on the restart message, after the loader that the entrance's unloading shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class LostConnectionStartTest : StartsAgainstStandIn() {
    @Test
    fun aConnectionLostOnTheEntranceShowsTheRestartMessage() {
        val (activity, store) = StartSupport.startToEntrance("lost-device")

        // The server drops the control connection; the client closes the entrance's space itself.
        server.sessions.values.forEach { it.channel.close() }
        StartSupport.runUntil { store.state.system.restart && activity.findViewById<View?>(R.id.restart_button) != null }
        StartSupport.runUntil(java.time.Duration.ofSeconds(2)) { false }
        assertTrue(store.state.screen.current is NavigationRoot.System.Message)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.restart_button).visibility)
    }
}

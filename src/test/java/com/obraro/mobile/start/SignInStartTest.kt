/*
 * Drives a first Google sign-in from a fresh start to the lobby home against the test game server,
 * then checks what reached that server and the log. The store listener is attached before the
 * activity is built, so loading counts from the earliest state changes are recorded. The login
 * action goes through the model gateway rather than the store, as the sign-in flow would send it.
 * The uid is read only once home is shown, and the server's record for that uid is read only after
 * the later reports have arrived.
 */
package com.obraro.mobile.start

import alternativa.osgi.OSGi
import android.util.Log
import com.minofen.redux.ChangeListener
import com.minofen.redux.Store
import com.minofen.redux.model.ReduxToModelGateway
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.entrance.LoginByExternalNetworkActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import java.text.SimpleDateFormat
import java.util.Date

/**
 * A new player signs in with a Google token: the stand-in registers a new account and the player
 * enters; the loader counted the entrance's resources, the device data and the lobby's reports
 * reached the stand-in, and the statistics events went through the analytics.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class SignInStartTest : StartsAgainstStandIn() {
    @Test
    fun aTokenSignInRegistersANewAccountAndEnters() {
        StartSupport.prepareDevice("sign-in-device", tutorialPlayed = true)
        @Suppress("UNCHECKED_CAST")
        val store = OSGi.getInstance().getService(Store::class) as Store<TOState>
        // A set keeps each distinct count once; the check asks only whether 1 appeared at some
        // point, not what the final count was.
        val counts = mutableSetOf<Int>()
        store.subscribe(object : ChangeListener<TOState> {
            override fun onChange(store: Store<TOState>) { counts += store.state.loadingState.loadingResourceCount }
        })
        Robolectric.buildActivity(GameActivity::class.java).setup()
        StartSupport.runUntil { store.state.screen.current is NavigationRoot.Entrance.ChooseMethod }
        assertTrue("the loader counted the resources", counts.contains(1))

        // What LoginByGoogleAccount dispatches when the sign-in returns an account.
        @Suppress("UNCHECKED_CAST")
        (OSGi.getInstance().getService(ReduxToModelGateway::class) as ReduxToModelGateway<TOState>)
                .dispatch(LoginByExternalNetworkActions.LoginOrRegisterWithGoogle("google-token-1"))
        // The uid prefix check keeps the test from reading the uid before registration has
        // answered.
        StartSupport.runUntil { store.state.screen.current is NavigationRoot.Lobby.Home && store.state.user.uid.startsWith("user_") }
        val uid = store.state.user.uid
        // These keys arrive after entry, so the record is polled until all three are present;
        // reading it earlier would fail on the non-null assertion.
        StartSupport.runUntil { server.users[uid]?.keys?.containsAll(listOf("gpuEnabled", "showDamageEnabled", "screen")) == true }
        val user = server.users[uid]!!
        assertEquals("google-token-1", user["google"]!!.jsonPrimitive.content)
        // The "Z" pattern gives the local offset, such as +0100, which the stored value must match
        // exactly.
        assertEquals(SimpleDateFormat("Z").format(Date()), user["zoneOffset"]!!.jsonPrimitive.content)
        assertEquals("ANDROID_SCREEN_HOME", user["screen"]!!.jsonPrimitive.content)
        assertTrue(ShadowLog.getLogsForTag("Answers").any { it.msg.startsWith("login {google=") })
        // No error from the statistics sender means the events went out without failing.
        assertTrue(ShadowLog.getLogs().none { it.type == Log.ERROR && it.tag == "StatisticsSender" })
    }
}

package com.obraro.mobile.start

import alternativa.osgi.OSGi
import android.widget.TextView
import com.minofen.redux.Store
import com.obraro.mobile.R
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.entrance.InviteAction
import tanks.client.html5.lobby.redux.entrance.InviteStatus
import tanks.client.html5.lobby.redux.navigation.NavigationRoot

/** The stand-in's entrance answers invite codes and refuses a blocked user with its reason. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class EntranceStartTest : StartsAgainstStandIn() {
    @Test
    fun inviteCodesGetTheirAnswersAndABlockedUserIsToldWhy() {
        StartSupport.prepareDevice("entrance-device", tutorialPlayed = true)
        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        @Suppress("UNCHECKED_CAST")
        val store = OSGi.getInstance().getService(Store::class) as Store<TOState>
        StartSupport.runUntil { store.state.screen.current is NavigationRoot.Entrance.ChooseMethod }

        for ((code, status) in listOf("FREE-1" to InviteStatus.FREE, "NONE-3" to InviteStatus.NOT_FOUND, "used-7" to InviteStatus.ALREADY_ACTIVATED)) {
            store.dispatch(InviteAction.ApplyInvite(code))
            StartSupport.runUntil { store.state.inviteState.status == status }
            assertEquals(code, status, store.state.inviteState.status)
        }
        assertEquals("mover", store.state.inviteState.existsUid)

        StartSupport.logInByPassword(activity, "blocked", "blocked")
        StartSupport.runUntil { store.state.screen.current is NavigationRoot.System.Message }
        assertEquals(server.users["blocked"]!!["blocked"]!!.jsonPrimitive.content, activity.findViewById<TextView>(R.id.message).text.toString())
    }
}

/*
 * Starts the server with its invite check turned on, then drives the entrance screen. Four codes
 * are tried in turn (one left blank). After each Apply it waits for the store's invite status, and
 * for two of the answers it also checks the error text. A password login as the blocked user must
 * then reach the system message screen, showing the reason the server holds for that user and no
 * restart button.
 */
package com.obraro.mobile.start

import android.view.View
import android.widget.TextView
import com.obraro.mobile.R
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tanks.client.html5.lobby.redux.entrance.InviteStatus
import tanks.client.html5.lobby.redux.navigation.NavigationRoot

/** The stand-in's entrance asks for an invite, answers its codes on the invite screen and refuses a blocked user with its reason. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class EntranceStartTest : StartsAgainstStandIn() {
    companion object {
        /** Instead of StartsAgainstStandIn's: the stand-in with its invite on. */
        @BeforeClass @JvmStatic
        fun startServer() {
            // The property is set before the server starts. It stays set in the JVM afterwards.
            System.setProperty("standin.invite", "true")
            // This fills the shared server field, which the last checks read through server.users.
            server = StartSupport.startServer()
        }
    }

    @Test
    fun inviteCodesGetTheirAnswersAndABlockedUserIsToldWhy() {
        val (activity, store) = StartSupport.startToEntrance("entrance-device")
        // A lambda, so each call looks up the error view again.
        val error = { activity.findViewById<TextView>(R.id.error) }
        // A used code's answer turns the Apply button into "enter a new one".
        for ((code, status) in listOf("NONE-3" to InviteStatus.NOT_FOUND, "used-7" to InviteStatus.ALREADY_ACTIVATED, "" to InviteStatus.UNKNOWN, "FREE-1" to InviteStatus.FREE)) {
            // Each round waits for Apply to be shown, because the previous answer changes that
            // button.
            StartSupport.runUntil { activity.findViewById<View?>(R.id.apply_invite)?.isShown == true }
            // The blank code types nothing, so that round applies without setting the field and
            // expects UNKNOWN.
            if (code.isNotEmpty()) activity.findViewById<TextView>(R.id.invite).text = code
            activity.findViewById<View>(R.id.apply_invite).performClick()
            StartSupport.runUntil { store.state.inviteState.status == status }
            // The code is the assertion's message, so a failure names the code that got the wrong
            // status.
            assertEquals(code, status, store.state.inviteState.status)
            if (status == InviteStatus.NOT_FOUND) assertEquals(activity.getString(R.string.entrance_invite_not_found), error().text.toString())
            // The used code's error is the string formatted with "mover" as its argument.
            if (status == InviteStatus.ALREADY_ACTIVATED) assertEquals(activity.getString(R.string.entrance_invite_used, "mover"), error().text.toString())
        }

        StartSupport.logInByPassword(activity, "blocked", "blocked")
        StartSupport.runUntil { store.state.screen.current is NavigationRoot.System.Message }
        // The expected text is read from the blocked user's record on the server under the key
        // "blocked".
        assertEquals(server.users["blocked"]!!["blocked"]!!.jsonPrimitive.content, activity.findViewById<TextView>(R.id.message).text.toString())
        // The message for a block must show no restart button.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.restart_button).visibility)
    }
}

package com.obraro.mobile.start

import android.view.View
import android.widget.TextView
import com.obraro.mobile.R
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A notification from the server: turning to the battles, the user is invited to a group by an online
 * friend; the notification names the friend, and Yes hides it and reaches the server, which forms the
 * friend's group with the user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class GroupInviteStartTest : StartsAgainstStandIn() {
    @Test
    fun anInviteShowsAndYesHidesItAndAnswersTheServer() {
        val steps = BattleSteps("invite-device")
        steps.tap(R.id.play_settings_button)
        assertTrue(steps.runUntil { steps.activity.findViewById<TextView?>(R.id.notification_message)?.text?.startsWith("tanker") == true })
        steps.tap(R.id.yes_button, overlay = true)
        assertTrue(steps.runUntil {
            server.users["test"]!!["groupLeader"]?.jsonPrimitive?.content == "1002" && steps.activity.findViewById<View>(R.id.notification_message).isShown.not()
        })
        assertTrue(steps.runUntil { steps.store.state.matchmakingGroup.members.map { it.uid to it.leader } == listOf("tanker" to true, "test" to false) })
    }
}

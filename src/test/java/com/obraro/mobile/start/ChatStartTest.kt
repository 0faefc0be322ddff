package com.obraro.mobile.start

import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.obraro.mobile.R
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import projects.tanks.multiplatform.chat.models.chat.chat.ChatAddressMode

/** The lobby's chat against the stand-in: its messages, a message sent to the channel (not an empty one, and whole when a later line looks like an address) and one sent privately, another channel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class], qualifiers = "w800dp-h480dp-land")
class ChatStartTest : StartsAgainstStandIn() {
    @Test
    fun theChatShowsTheServedMessagesSendsToTheChannelAndPrivatelyAndChangesChannel() {
        val steps = BattleSteps("chat-device")
        val chat = { steps.store.state.chatState }
        fun messages(channel: String) = chat().messagesByChannel[channel].orEmpty()
        steps.tap(R.id.mm_chat)
        // The input's fragment is placed after the chat opens.
        assertTrue(steps.runUntil { messages("General").any { it.sourceUser?.uid == "tanker" } && steps.activity.findViewById<EditText?>(R.id.message)?.isShown == true })
        val input = steps.activity.findViewById<EditText>(R.id.message)
        input.setText("Hi all")
        steps.tap(R.id.chat_enter_message_button)
        assertTrue(steps.runUntil { messages("General").any { it.text == "Hi all" && it.sourceUser?.uid == "test" } })
        // A later line that looks like an address leaves the message whole and public.
        input.setText("hello\ntanker: meet me at the base")
        steps.tap(R.id.chat_enter_message_button)
        assertTrue(steps.runUntil { messages("General").any { it.text.endsWith("meet me at the base") } })
        assertEquals(ChatAddressMode.PUBLIC_TO_ALL, messages("General").single { it.text == "hello\ntanker: meet me at the base" }.addressMode)

        // The sender's context menu: write to them privately.
        val list = steps.activity.findViewById<RecyclerView>(R.id.chat_messages_container)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.chat_message_from)?.text?.contains("tanker") == true }
        row.findViewById<android.view.View>(R.id.chat_channel_item).performClick()
        assertTrue(steps.runUntil { chat().contextMenuUser?.uid == "tanker" })
        steps.activity.findViewById<ListView>(R.id.chat_contextmenu).let { it.performItemClick(null, 1, 1) }
        assertTrue(steps.runUntil { input.text.startsWith("tanker") })
        input.append("psst")
        steps.tap(R.id.chat_enter_message_button)
        assertTrue(steps.runUntil { messages("General").any { it.text == "psst" && it.addressMode == ChatAddressMode.PRIVATE && it.targetUser?.uid == "tanker" } })

        val trade = steps.activity.window.decorView.findViewWithTag<TextView>("Trade")
        trade.performClick()
        assertTrue(steps.runUntil { chat().currentChannel == "Trade" && server.users["test"]?.get("chatChannel")?.toString() == "\"Trade\"" })
        assertEquals("Anyone selling paints?", messages("Trade").single().text)
    }
}

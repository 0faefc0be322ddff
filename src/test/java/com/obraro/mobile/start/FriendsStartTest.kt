/*
 * Opens the friends window and compares the store with the server's data: 1002 and 1003 accepted,
 * 1004 and 1005 incoming, 1002 and 1006 in the clan, and a row for tanker. The add field then
 * searches by nickname, waiting on the store's search state, and the add button sends a request
 * that the server records in gunner's incoming list. Accept, reject and remove are dispatched
 * straight to the store, and the lists must settle together.
 */
package com.obraro.mobile.start

import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import com.obraro.mobile.R
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import kotlinx.serialization.json.jsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tanks.client.html5.lobby.redux.friends.FriendsActions
import tanks.client.html5.lobby.redux.friends.UserSearchState

/** The friends window against the stand-in: its lists, a friend added by nickname, requests accepted and rejected, a friend removed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class], qualifiers = "w800dp-h480dp-land")
class FriendsStartTest : StartsAgainstStandIn() {
    @Test
    fun theFriendsWindowListsTheUsersAddsByNicknameAcceptsRejectsAndRemoves() {
        val steps = BattleSteps("friends-device")
        // A lambda, so every check sees the store's latest friends state.
        val friends = { steps.store.state.friends }
        steps.tap(R.id.friends_button)
        // Waiting for user 1002's data as well makes sure the other users have arrived before the
        // id sets are compared.
        assertTrue(steps.runUntil { friends().isOpen && steps.store.state.remoteUserDataStorage.userIdToData[1002]?.uid == "tanker" })
        assertEquals(setOf(1002L, 1003L), friends().accepted)
        assertEquals(setOf(1004L, 1005L), friends().incoming)
        // 1002 appears both as a friend and as a clan member.
        assertEquals(setOf(1002L, 1006L), steps.store.state.clan.clanAcceptedMembers)
        val list = steps.activity.findViewById<RecyclerView>(R.id.friends_list)
        // Only the rows the RecyclerView has laid out are its children, so this searches only the
        // shown rows.
        assertTrue(steps.runUntil { (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.uid)?.text?.toString() == "tanker" } })

        // By nickname: an unknown one is refused, a known one gets the request.
        steps.tap(R.id.friend_add_button_bg)
        val input = steps.activity.findViewById<EditText>(R.id.friend_find_input)
        input.setText("nobody")
        // Setting the text is enough to start the search; nothing is tapped between the two names.
        assertTrue(steps.runUntil { friends().userSearchState == UserSearchState.NOT_FOUND })
        input.setText("gunner")
        assertTrue(steps.runUntil { friends().userSearchState == UserSearchState.FOUND })
        // The same button, tapped again after FOUND, sends the request.
        steps.tap(R.id.friend_add_button_bg)
        // 1001 in gunner's incoming list is the request from this user.
        assertTrue(steps.runUntil { server.users["gunner"]!!["incoming"]!!.jsonArray.toString().contains("1001") })

        // These go to the store directly instead of through the window.
        steps.store.dispatch(FriendsActions.AcceptedRequest(1004))
        steps.store.dispatch(FriendsActions.RejectRequest(1005))
        steps.store.dispatch(FriendsActions.RemoveFriend(1003))
        // Accepting 1004 moves it to accepted, rejecting 1005 empties incoming, and removing 1003
        // leaves {1002, 1004}.
        assertTrue(steps.runUntil { friends().accepted == setOf(1002L, 1004L) && friends().incoming.isEmpty() })
    }
}

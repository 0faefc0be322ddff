/*
 * Drives a matchmaking group through taps and store actions. The group row creates a group whose
 * only member is the local leader, with clan members 1002 and 1006 allowed. Of the two invites,
 * only 1002 joins, as tanker with his weapon. Removing him leaves one member and hides the squad
 * slot's name. Tapping leave then empties the member list.
 */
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
import tanks.client.html5.lobby.redux.friends.FriendsActions
import tanks.client.html5.lobby.redux.friends.FriendsSection
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions

/** A group against the stand-in: formed in the friends window, a friend refuses, another joins and is removed, the group is left. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class], qualifiers = "w800dp-h480dp-land")
class GroupStartTest : StartsAgainstStandIn() {
    @Test
    fun aGroupIsFormedInvitesAreAnsweredAMemberIsRemovedAndTheGroupIsLeft() {
        val steps = BattleSteps("group-device")
        val group = { steps.store.state.matchmakingGroup }
        steps.tap(R.id.friends_button)
        steps.store.dispatch(FriendsActions.ChangeFriendsSection(FriendsSection.GROUP))
        steps.tap(R.id.group_add_row)
        // singleOrNull gives null for zero or several members, so this holds only for exactly one
        // local leader.
        assertTrue(steps.runUntil { group().members.singleOrNull()?.run { leader && local } == true && group().allowedFromClan == setOf(1002L, 1006L) })

        steps.store.dispatch(MatchmakingGroupActions.Invite(1003))
        steps.store.dispatch(MatchmakingGroupActions.Invite(1002))
        // An empty pending list means both invites were answered, leaving only test and tanker, in
        // that order.
        assertTrue(steps.runUntil { group().members.map { it.uid } == listOf("test", "tanker") && group().pendingInvitationsUsers.isEmpty() })
        // members[1] is tanker, and his weapon name comes with his member data.
        assertEquals("Flamer", group().members[1].weaponName)
        steps.store.dispatch(MatchmakingGroupActions.RemoveUser(1002))
        assertTrue(steps.runUntil { group().members.size == 1 })
        // The squad_user1 slot's name must be hidden once tanker is removed.
        assertTrue(steps.runUntil { !steps.activity.findViewById<View>(R.id.squad_user1).findViewById<View>(R.id.friend_uid).isShown })

        steps.store.dispatch(FriendsActions.ChangeFriendsSection(FriendsSection.GROUP))
        steps.tap(R.id.leave_group)
        assertTrue(steps.runUntil { group().members.isEmpty() })
    }
}

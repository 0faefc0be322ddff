/*
 * Action types that add or remove user ids in two sets, and a reducer that returns a new Clan
 * built with copy.
 */
package tanks.client.html5.lobby.redux.clan

import com.minofen.redux.Action

object ClanActions {
    data class AddUsersToAccepted(val usersId: List<Long>) : Action
    data class RemoveUserFromAccepted(val userId: Long) : Action
    data class AddUsersToNewAccepted(val usersId: List<Long>) : Action
    data class SendRequestRemoveUsersFromNewClanMembers(val userId: Long) : Action
    data class RemoveUsersFromNewAccepted(val userId: Long) : Action

    /**
     * An action matching none of the branches returns the same Clan instance.
     */
    fun reducer(action: Any, clan: Clan): Clan {
        var clan = clan
        if (action is AddUsersToAccepted) {
            // Adding a list to a set drops duplicates: {1} plus [1, 2, 2] gives {1, 2}.
            clan = clan.copy(clanAcceptedMembers = clan.clanAcceptedMembers + action.usersId)
        } else if (action is RemoveUserFromAccepted) {
            // Removing an id that is not present leaves the set unchanged.
            clan = clan.copy(clanAcceptedMembers = clan.clanAcceptedMembers - action.userId)
        } else if (action is AddUsersToNewAccepted) {
            clan = clan.copy(clanAcceptedMembersNew = clan.clanAcceptedMembersNew + action.usersId)
        }
        else if (action is RemoveUsersFromNewAccepted) {
            clan = clan.copy(clanAcceptedMembersNew = clan.clanAcceptedMembersNew - action.userId)
        }

        return clan
    }
}

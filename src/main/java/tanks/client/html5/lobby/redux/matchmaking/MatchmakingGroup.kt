/*
 * Models the matchmaking group as one immutable value: member records plus three sets of user ids,
 * two limit constants, and a helper that rebuilds a member record with only the chosen fields
 * changed. The helper's armorLevel and weaponLevel parameters fill the armorUpgradeLevel and
 * weaponUpgradeLevel values.
 */
package tanks.client.html5.lobby.redux.matchmaking

import projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify.MatchmakingUserData

/**
 * Every field defaults to empty, so MatchmakingGroup() is a group with no members, no allowed ids
 * and no pending invitations. Changes yield a new instance through the data-class copy.
 */
data class MatchmakingGroup(
    val members: List<MatchmakingUserData> = emptyList(),
    val allowedFromFriends: Set<Long> = emptySet(),
    val allowedFromClan: Set<Long> = emptySet(),
    val pendingInvitationsUsers: Set<Long> = emptySet()
)

val ENABLE_GROUP_MIN_RANK = 2
val MAX_USERS_IN_GROUP = 3

// Copies the user data, replacing only the fields given as non-null.
fun MatchmakingUserData.copy(
    armorModification: Int? = null,
    armorName: String? = null,
    armorLevel: Int? = null,
    id: Long? = null,
    leader: Boolean? = null,
    local: Boolean? = null,
    rank: Int? = null,
    uid: String? = null,
    userIsReady: Boolean? = null,
    weaponModification: Int? = null,
    weaponName: String? = null,
    weaponLevel: Int? = null
): MatchmakingUserData = MatchmakingUserData(
    armorModification ?: this.armorModification,
    armorName ?: this.armorName,
    armorLevel ?: this.armorUpgradeLevel,
    id ?: this.id,
    leader ?: this.leader,
    local ?: this.local,
    rank ?: this.rank,
    uid ?: this.uid,
    userIsReady ?: this.userIsReady,
    weaponModification ?: this.weaponModification,
    weaponName ?: this.weaponName,
    weaponLevel ?: this.weaponUpgradeLevel
)

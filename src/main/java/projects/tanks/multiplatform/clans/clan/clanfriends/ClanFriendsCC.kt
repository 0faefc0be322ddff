/*
 * Holds the construction data for the clan friends model, built by the codec that
 * ClanFriendsModelBase registers; users is a nullable list of nullable Long and prints as null
 * when unset.
 */
package projects.tanks.multiplatform.clans.clan.clanfriends

open class ClanFriendsCC {
    var users: List<Long?>? = null

    constructor()

    constructor(users: List<Long?>?) {
        this.users = users
    }

    override fun toString(): String {
        var result = "ClanFriendsCC ["
        result += "users = " + users + " "
        result += ']'
        return result
    }
}

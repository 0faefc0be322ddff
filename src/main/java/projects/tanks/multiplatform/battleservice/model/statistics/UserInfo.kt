/*
 * Per-player entry that adds moderator level, premium flag, rank and uid to UserStat's counters;
 * StatisticsDMCC holds a list of it, and user-connect calls decode such a list.
 */
package projects.tanks.multiplatform.battleservice.model.statistics

import projects.tanks.multiplatform.users.services.chatmoderator.ChatModeratorLevel

open class UserInfo : UserStat {
    lateinit var chatModeratorLevel: ChatModeratorLevel
    var hasPremium: Boolean = false
    var rank: Byte = 0
    lateinit var uid: String

    constructor() : super()

    constructor(chatModeratorLevel: ChatModeratorLevel, hasPremium: Boolean, rank: Byte, uid: String) : super() {
        this.chatModeratorLevel = chatModeratorLevel
        this.hasPremium = hasPremium
        this.rank = rank
        this.uid = uid
    }

    /**
     * Throws UninitializedPropertyAccessException if either lateinit field was never set, as after
     * the no-arg constructor; the parent's text nests inside, as in UserInfo [... UserStat [...]
     * ].
     */
    override fun toString(): String {
        var res = "UserInfo ["
        res += "chatModeratorLevel = ${chatModeratorLevel} "
        res += "hasPremium = ${hasPremium} "
        res += "rank = ${rank.toInt()} "
        res += "uid = ${uid} "
        res += super.toString()
        res += "]"

        return res
    }
}

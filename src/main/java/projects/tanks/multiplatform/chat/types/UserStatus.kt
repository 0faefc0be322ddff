/*
 * Describes a chat user: moderator level, ip, rank index, uid and numeric user id. userId and
 * rankIndex are private with explicit getter and setter pairs, while the rest are public lateinit
 * fields.
 */
package projects.tanks.multiplatform.chat.types

import alternativa.types.getZeroInt64
import projects.tanks.multiplatform.users.services.chatmoderator.ChatModeratorLevel

open class UserStatus{
    /**
     * Starts from getZeroInt64() until the full constructor or setUserId replaces it.
     */
    private var userId = getZeroInt64()
    lateinit var chatModeratorLevel: ChatModeratorLevel
    lateinit var ip: String
    private var rankIndex = 0
    lateinit var uid: String

    constructor(){

    }

    /**
     * userId comes last here though it is declared first.
     */
    constructor(chatModeratorLevel: ChatModeratorLevel, ip: String, rankIndex: Int, uid: String, userId: Long){
        this.chatModeratorLevel = chatModeratorLevel
        this.ip = ip
        this.rankIndex = rankIndex
        this.uid = uid
        this.userId = userId
    }

    fun getRankIndex(): Int {
        return rankIndex
    }

    fun setRankIndex(value: Int) {
        rankIndex = value
    }

    fun getUserId(): Long {
        return userId
    }

    fun setUserId(value: Long) {
        userId = value
    }

    override fun toString(): String {
        return "UserStatus [" +
                "chatModeratorLevel = $chatModeratorLevel "+
                "ip = $ip "+
                "rankIndex = $rankIndex "+
                "uid = $uid "+
                "userId = $userId ]"
    }
}

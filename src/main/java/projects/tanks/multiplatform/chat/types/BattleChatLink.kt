/*
 * Carries a battle reference for chat: hex id, mode, name and an optional link, set by the full
 * constructor or field by field after the empty one.
 */
package projects.tanks.multiplatform.chat.types

open class BattleChatLink{
    lateinit var battleIdHex: String
    lateinit var battleMode: String
    lateinit var battleName: String
    private var link: String? = null


    fun getLink(): String? {
        return link
    }

    fun setLink(value: String?) {
        link = value
    }

    /**
     * Leaves the three lateinit fields unset; reading them or calling toString before they are
     * assigned throws.
     */
    constructor()

    constructor(battleIdHex: String, battleMode: String, battleName: String, link: String?){
        this.battleIdHex = battleIdHex
        this.battleMode = battleMode
        this.battleName = battleName
        this.link = link
    }

    override fun toString(): String {
        return "BattleChatLink [" +
                "battleIdHex = $battleIdHex "+
                "battleMode = $battleMode "+
                "battleName = $battleName "+
                "link = $link ]"
    }
}

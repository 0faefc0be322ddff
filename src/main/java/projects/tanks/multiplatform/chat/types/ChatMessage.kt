/*
 * Holds one chat message with its addressing, sender and recipient statuses, text, any battle and
 * plain links, and an elapsed-seconds count. It is built either through the full constructor or by
 * assigning fields after the empty one; toString reads every field, so the lateinit ones must be
 * set first.
 */
package projects.tanks.multiplatform.chat.types

import projects.tanks.multiplatform.chat.models.chat.chat.ChatAddressMode

open class ChatMessage{
    lateinit var addressMode: ChatAddressMode
    lateinit var battleLinks: List<BattleChatLink>
    /**
     * channel, links, sourceUser and targetUser may stay null; toString prints them as null.
     */
    var channel: String? = null
    var links: List<String>? = null
    lateinit var messageType: MessageType
    var sourceUser: UserStatus? = null
    var targetUser: UserStatus? = null
    lateinit var text: String

    /**
     * Plain Int defaulting to 0; nothing here checks its sign.
     */
    var timePassedInSec = 0

    constructor()

    constructor(addressMode: ChatAddressMode, battleLinks: List<BattleChatLink>, channel: String?, links: List<String>?, messageType: MessageType, sourceUser: UserStatus?, targetUser: UserStatus?, text: String, timePassedInSec: Int){
        this.addressMode = addressMode
        this.battleLinks = battleLinks
        this.channel = channel
        this.links = links
        this.messageType = messageType
        this.sourceUser = sourceUser
        this.targetUser = targetUser
        this.text = text
        this.timePassedInSec = timePassedInSec
    }

    override fun toString(): String {
        return "ChatMessage [" +
                "addressMode = $addressMode "+
                "battleLinks = $battleLinks "+
                "channel = $channel "+
                "links = $links "+
                "messageType = $messageType "+
                "sourceUser = $sourceUser "+
                "targetUser = $targetUser "+
                "text = $text "+
                "timePassedInSec = $timePassedInSec ]"
    }
}

/*
 * Describes one kill-streak entry: its count, an optional message for the boss, a required message
 * for the victims and an optional sound.
 */
package projects.tanks.multiplatform.battlefield.models.battle.jgr.killstreak

import alternativa.resources.types.SoundResource

open class KillStreakItem {
    var count: Int = 0
    var messageToBoss: String? = null
    /**
     * This is the only field without a default, so after the no-argument constructor it must be
     * assigned before it is read, toString included.
     */
    lateinit var messageToVictims: String
    var sound: SoundResource? = null

    constructor() : super()

    constructor(count: Int, messageToBoss: String?, messageToVictims: String, sound: SoundResource?) : this() {
        this.count = count
        this.messageToBoss = messageToBoss
        this.messageToVictims = messageToVictims
        this.sound = sound
    }

    override fun toString(): String {
        var res = "KillStreakItem ["
        res += "count = " + count + " "
        res += "messageToBoss = " + messageToBoss + " "
        res += "messageToVictims = " + messageToVictims + " "
        res += "sound = " + sound + " "
        res += "]"
        return res
    }
}

/*
 * Constructor data for the telegram entrance model, carrying only the bot name.
 */
package projects.tanks.multiplatform.entrance.model.entrance.telegram

open class TelegramEntranceModelCC() {
    lateinit var botName: String
    constructor(botName: String) :
    this() {
        this.botName = botName
    }
    /**
     * With botName "x" this returns "TelegramEntranceModelCC [botName = x ]". An unset lateinit
     * botName throws instead.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("TelegramEntranceModelCC [")
        sb.append("botName = ")
        sb.append(botName)
        sb.append(" ")
        sb.append("]")
        return sb.toString()
    }
}

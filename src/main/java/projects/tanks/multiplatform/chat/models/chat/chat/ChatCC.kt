/*
 * Plain holder for the chat model's settings: access flags, antiflood limits, buffer size, channel
 * and link lists, and the user's own name. It is filled either field by field after the empty
 * constructor or all at once through the full constructor. toString prints every field in
 * declaration order.
 */
package projects.tanks.multiplatform.chat.models.chat.chat

import projects.tanks.multiplatform.users.services.chatmoderator.ChatModeratorLevel

// Модель чата

open class ChatCC {
    var admin: Boolean = false	// Пользователь является администратором
    var antifloodEnabled: Boolean = false	// Признак включённости античата
    var bufferSize: Int = 0	// Размер буффера сообщений
    lateinit var channels: List<String>	// Каналы чата
    var chatEnabled: Boolean = false	// Признак включённости чата
    lateinit var chatModeratorLevel: ChatModeratorLevel	// Уровень модератора чата
    lateinit var linksWhiteList: List<String>	// Допустимые сайты
    var minChar: Int = 0	// Минимальное количество букв в сообщении
    var minWord: Int = 0	// Минимальное количество слов в сообщении
    var privateMessagesEnabled: Boolean = false	// Признак включённости приватных сообщений
    lateinit var selfName: String	// Имя пользователя - владельца клиента чата
    var showLinks: Boolean = false	// Показывать ссылки
    var typingSpeedAntifloodEnabled: Boolean = false	// Признак включённости античата, проверяющего скорость ввода сообщений

    /**
     * Leaves booleans false and numbers 0, and leaves the four lateinit fields (channels,
     * chatModeratorLevel, linksWhiteList, selfName) unset. Reading one of those before assigning
     * it throws UninitializedPropertyAccessException.
     */
    constructor() {}

    /**
     * Takes all thirteen values in declaration order and assigns each to its field, so every
     * lateinit field is set afterwards.
     */
    constructor(
        admin: Boolean,
        antifloodEnabled: Boolean,
        bufferSize: Int,
        channels: List<String>,
        chatEnabled: Boolean,
        chatModeratorLevel: ChatModeratorLevel,
        linksWhiteList: List<String>,
        minChar: Int,
        minWord: Int,
        privateMessagesEnabled: Boolean,
        selfName: String,
        showLinks: Boolean,
        typingSpeedAntifloodEnabled: Boolean
    ) {
        this.admin = admin
        this.antifloodEnabled = antifloodEnabled
        this.bufferSize = bufferSize
        this.channels = channels
        this.chatEnabled = chatEnabled
        this.chatModeratorLevel = chatModeratorLevel
        this.linksWhiteList = linksWhiteList
        this.minChar = minChar
        this.minWord = minWord
        this.privateMessagesEnabled = privateMessagesEnabled
        this.selfName = selfName
        this.showLinks = showLinks
        this.typingSpeedAntifloodEnabled = typingSpeedAntifloodEnabled
    }

    /**
     * Reads every field, so it throws on an instance whose lateinit fields are still unset. For
     * example, with all flags false, numbers 0 and channels = [a], the result begins "ChatCC
     * [admin = false antifloodEnabled = false bufferSize = 0 channels = [a] " and ends with a
     * space before "]".
     */
    override fun toString(): String {
        var res = "ChatCC ["
        res += "admin = $admin " + "antifloodEnabled = $antifloodEnabled " + "bufferSize = $bufferSize " + "channels = $channels " + "chatEnabled = $chatEnabled " + "chatModeratorLevel = $chatModeratorLevel " + "linksWhiteList = $linksWhiteList " + "minChar = $minChar " + "minWord = $minWord " + "privateMessagesEnabled = $privateMessagesEnabled " + "selfName = $selfName " + "showLinks = $showLinks " + "typingSpeedAntifloodEnabled = $typingSpeedAntifloodEnabled " + "]"
        return res
    }
}

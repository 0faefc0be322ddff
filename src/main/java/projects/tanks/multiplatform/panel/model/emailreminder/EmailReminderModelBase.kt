/*
 * Turns incoming method calls about binding an email into calls on this object's
 * IEmailReminderModelBase methods. Construction creates an EmailReminderModelServer for outgoing
 * calls and fetches one String codec for each incoming method that has an argument. invoke matches
 * the method id against seven fixed ids and decodes the argument before calling the handler. It
 * registers no constructor codec, and its state type is Unit.
 */
package projects.tanks.multiplatform.panel.model.emailreminder

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

/**
 * Базовая клиентская модель привязки email
 */
open class EmailReminderModelBase : Model<Unit>() {
    /**
     * Assigned in initCodecs during construction, one for each incoming method with a String
     * parameter; the two methods without parameters need none.
     */
    private lateinit var _activateMessage_messageCodec: ICodec
    private lateinit var _notifyEmailIsBusy_emailCodec: ICodec
    private lateinit var _notifyEmailIsForbidden_emailCodec: ICodec
    private lateinit var _notifyEmailIsFree_emailCodec: ICodec
    private lateinit var _openConfirmEmailReminder_emailCodec: ICodec
    protected lateinit var server: EmailReminderModelServer

    val protocol by ServiceDelegate<IProtocol>()
    val modelRegistry by ServiceDelegate<ModelRegistry>()

    /**
     * The cast runs at construction, so a subclass that does not implement IEmailReminderModelBase
     * fails with ClassCastException before any call arrives.
     */
    private val client: IEmailReminderModelBase = this as IEmailReminderModelBase

    private var modelId = createInt64(1515742461, 1294189212)
    /**
     * These are incoming method ids; invoke compares each one with the full 64-bit methodId, so
     * both values passed to createInt64 matter.
     */
    val _activateMessageId = createInt64(1020345955, 1337151235)
    val _notifyEmailIsBusyId = createInt64(975242164, 1949003173)
    val _notifyEmailIsForbiddenId = createInt64(1157065731, 337374157)
    val _notifyEmailIsFreeId = createInt64(975242164, 1949119000)
    val _openConfirmEmailReminderId = createInt64(1878159224, -550346793)
    val _openEnterEmailReminderId = createInt64(532560185, -1848992209)
    val _openThanksForConfirmationEmailWindowId = createInt64(412946160, 1704963022)

    override var id: Long = 0L

    /**
     * Runs after the property initializers above, so modelId and client are already assigned when
     * initCodecs runs.
     */
    init {
        initCodecs()
        this.id = modelId
    }

    protected fun initCodecs() {
        server = EmailReminderModelServer(this)
        _activateMessage_messageCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _notifyEmailIsBusy_emailCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _notifyEmailIsForbidden_emailCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _notifyEmailIsFree_emailCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _openConfirmEmailReminder_emailCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    /**
     * Each branch returns after one call, so at most one handler runs; a methodId that matches
     * none of the seven ids returns without reading the buffer.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // The String cast throws if the codec yields another type.
        var argument : Any? = null
        // Example: a methodId equal to _activateMessageId decodes one String from protocolBuffer
        // and passes it to activateMessage.
        if (methodId == _activateMessageId) {
            argument = _activateMessage_messageCodec.decode(protocolBuffer)
            client.activateMessage(argument as String)
            return
        }
        if (methodId == _notifyEmailIsBusyId) {
            argument = _notifyEmailIsBusy_emailCodec.decode(protocolBuffer)
            client.notifyEmailIsBusy(argument as String)
            return
        }
        if (methodId == _notifyEmailIsForbiddenId) {
            argument = _notifyEmailIsForbidden_emailCodec.decode(protocolBuffer)
            client.notifyEmailIsForbidden(argument as String)
            return
        }
        if (methodId == _notifyEmailIsFreeId) {
            argument = _notifyEmailIsFree_emailCodec.decode(protocolBuffer)
            client.notifyEmailIsFree(argument as String)
            return
        }
        if (methodId == _openConfirmEmailReminderId) {
            argument = _openConfirmEmailReminder_emailCodec.decode(protocolBuffer)
            client.openConfirmEmailReminder(argument as String)
            return
        }
        // Methods without arguments read nothing from protocolBuffer.
        if (methodId == _openEnterEmailReminderId) {
            client.openEnterEmailReminder()
            return
        }
        if (methodId == _openThanksForConfirmationEmailWindowId) {
            client.openThanksForConfirmationEmailWindow()
            return
        }
    }


}

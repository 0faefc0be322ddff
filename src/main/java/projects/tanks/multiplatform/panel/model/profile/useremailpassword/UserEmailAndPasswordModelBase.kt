/*
 * Receives incoming method calls for this model and turns each into a call on the subclass's
 * IUserEmailAndPasswordModelBase methods. Construction runs initCodecs, which builds the outgoing
 * UserEmailAndPasswordModelServer, registers the UserEmailCC codec under modelId and looks up the
 * String codecs, and then sets id to modelId. invoke compares the received method id with each
 * stored id. Where the callback takes an argument, it decodes a String from the buffer first, then
 * calls the callback. An id that matches none of them is ignored.
 */
package projects.tanks.multiplatform.panel.model.profile.useremailpassword

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class UserEmailAndPasswordModelBase : Model<UserEmailCC>() {

    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    // The concrete model subclass is expected to implement the client interface
    private val client: IUserEmailAndPasswordModelBase = this as IUserEmailAndPasswordModelBase
    private var modelId = createInt64(740369199, 944909632)

    val _activateMessageId = createInt64(742786754, -588207711)
    private lateinit var _activateMessage_messageCodec: ICodec

    val _emailAlreadyUsedId = createInt64(134865479, 1344292238)

    val _emailConfirmedId = createInt64(607961308, 438757112)
    private lateinit var _emailConfirmed_emailCodec: ICodec

    val _incorrectEmailId = createInt64(2070151898, -799055156)

    val _notifyCorrectPasswordId = createInt64(639769619, 1507772121)

    val _notifyIncorrectPasswordId = createInt64(41003958, -1035229982)

    val _notifyPasswordIsNotSetId = createInt64(21656026, -1373860270)

    val _notifyPasswordIsSetId = createInt64(702539491, 144211585)

    val _passwordChangedId = createInt64(1455847234, -1429972580)

    val _updatePasswordErrorId = createInt64(1807808543, -1997999313)
    protected lateinit var server: UserEmailAndPasswordModelServer

    override var id: Long = 0L

    /**
     * The property initializers above run before this block, so protocol, modelRegistry and
     * modelId are ready when initCodecs uses them; id stays 0 until modelId is assigned after that
     * call.
     */
    init {
        initCodecs()
        this.id = modelId
    }

    protected fun initCodecs() {
        server = UserEmailAndPasswordModelServer(this)
        modelRegistry.registerModelConstructorCodec(
            modelId,
            protocol.getCodec(TypeCodecInfo(UserEmailCC::class, false))
        )
        _activateMessage_messageCodec = protocol.getCodec(TypeCodecInfo(
            String::class, false))
        _emailConfirmed_emailCodec = protocol.getCodec(TypeCodecInfo(
            String::class, false))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _activateMessageId) {
            // Decoding consumes the message from protocolBuffer, and the cast throws if the codec
            // returns null or anything other than a String.
            val messageValue = _activateMessage_messageCodec.decode(protocolBuffer) as String
            client.activateMessage(messageValue)
        } else if (methodId == _emailAlreadyUsedId) {
            client.emailAlreadyUsed()
        } else if (methodId == _emailConfirmedId) {
            val emailValue = _emailConfirmed_emailCodec.decode(protocolBuffer) as String
            client.emailConfirmed(emailValue)
        } else if (methodId == _incorrectEmailId) {
            client.incorrectEmail()
        } else if (methodId == _notifyCorrectPasswordId) {
            client.notifyCorrectPassword()
        } else if (methodId == _notifyIncorrectPasswordId) {
            client.notifyIncorrectPassword()
        } else if (methodId == _notifyPasswordIsNotSetId) {
            client.notifyPasswordIsNotSet()
        } else if (methodId == _notifyPasswordIsSetId) {
            client.notifyPasswordIsSet()
        } else if (methodId == _passwordChangedId) {
            client.passwordChanged()
        } else if (methodId == _updatePasswordErrorId) {
            client.updatePasswordError()
        }
    }
}

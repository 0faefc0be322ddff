/*
 * Sends change-uid requests to the server. Each public method encodes its String arguments in
 * parameter order into the shared Model.modelProtocolBuffer, wraps the buffer in a SpaceCommand
 * addressed to Model.currentObject with a fixed method id, flips it, sends it through the object's
 * space, and clears it. The codecs are all fetched once in init, and every method needs a current
 * model object when it is called.
 */
package projects.tanks.multiplatform.entrance.model.entrance.changeuid

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ChangeUidModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val _changeUidId: Long = createInt64(247566950,622966367)
    val _changeUidAndPasswordId: Long = createInt64(789349339,-796680627)
    val _changeUidViaPartnerId: Long = createInt64(856618611,-953780377)
    val _checkChangeUidParamsId: Long = createInt64(1157412751,1480217791)
    /**
     * This is the buffer shared across models, so each method must finish by clearing it before
     * another call encodes into it.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    private lateinit var _changeUid_emailCodec: ICodec
    private lateinit var _changeUid_hashCodec: ICodec
    private lateinit var _changeUid_newUidCodec: ICodec
    private lateinit var _changeUidAndPassword_emailCodec: ICodec
    private lateinit var _changeUidAndPassword_hashCodec: ICodec
    private lateinit var _changeUidAndPassword_newUidCodec: ICodec
    private lateinit var _changeUidAndPassword_passwordCodec: ICodec
    private lateinit var _changeUidViaPartner_newUidCodec: ICodec
    private lateinit var _checkChangeUidParams_changeUidHashCodec: ICodec
    private lateinit var _checkChangeUidParams_emailCodec: ICodec
    /**
     * Each argument gets its own non-nullable String codec, even though all ten are requested with
     * the same type info.
     */
    init {
        _changeUid_emailCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _changeUid_hashCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _changeUid_newUidCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _changeUidAndPassword_emailCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _changeUidAndPassword_hashCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _changeUidAndPassword_newUidCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _changeUidAndPassword_passwordCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _changeUidViaPartner_newUidCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _checkChangeUidParams_changeUidHashCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _checkChangeUidParams_emailCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    /**
     * Wire order is email, hash, newUid, sent under _changeUidId.
     */
    fun changeUid(email: String, hash: String, newUid: String) {
        _changeUid_emailCodec.encode(protocolBuffer, email)
        _changeUid_hashCodec.encode(protocolBuffer, hash)
        _changeUid_newUidCodec.encode(protocolBuffer, newUid)
        // Calling outside a model context, when no current object is set, throws here after the
        // arguments have already been encoded.
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _changeUidId, protocolBuffer)
        val space = Model.currentObject.space
        // flip turns the buffer from writing to reading so the command carries the bytes just
        // encoded, starting from the beginning.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        // Clearing after sendCommand returns leaves the shared buffer empty for the next call.
        protocolBuffer.clear()
    }

    /**
     * Same sequence as changeUid with a fourth argument: email, hash, newUid, then password, under
     * _changeUidAndPasswordId.
     */
    fun changeUidAndPassword(email: String, hash: String, newUid: String, password: String) {
        _changeUidAndPassword_emailCodec.encode(protocolBuffer, email)
        _changeUidAndPassword_hashCodec.encode(protocolBuffer, hash)
        _changeUidAndPassword_newUidCodec.encode(protocolBuffer, newUid)
        _changeUidAndPassword_passwordCodec.encode(protocolBuffer, password)
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _changeUidAndPasswordId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    /**
     * Encodes only newUid; the command goes to the current object under _changeUidViaPartnerId.
     */
    fun changeUidViaPartner(newUid: String) {
        _changeUidViaPartner_newUidCodec.encode(protocolBuffer, newUid)
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _changeUidViaPartnerId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    /**
     * Note the wire order: changeUidHash comes before email here, the reverse of changeUid, so the
     * server must read them in that order.
     */
    fun checkChangeUidParams(changeUidHash: String, email: String) {
        _checkChangeUidParams_changeUidHashCodec.encode(protocolBuffer, changeUidHash)
        _checkChangeUidParams_emailCodec.encode(protocolBuffer, email)
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _checkChangeUidParamsId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}

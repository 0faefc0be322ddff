/*
 * Sends the registration model's three outgoing calls: uid check, registration and former user id.
 * Each method encodes its arguments into the buffer taken from Model.modelProtocolBuffer and
 * requires Model.currentObject. It then wraps the bytes in a SpaceCommand addressed by that
 * object's id and the method id, and sends it through the object's space. Every call writes into
 * the same buffer object and clears it at the end, so one call must finish before the next begins.
 */
package projects.tanks.multiplatform.entrance.model.entrance.registration

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

public class RegistrationModelServer(private var model: IModel) {
    
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    
    /**
     * These method ids go into each SpaceCommand so the receiver can tell the three calls apart.
     */
    public val _checkUidId: Long = createInt64(458412608, -1323112141)
    
    public val _registerId: Long = createInt64(458412513, 903980216)
    
    public val _setFormerUserIdId: Long = createInt64(709671785, 692586324)
    
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    
    private val _checkUid_uidCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    
    private val _register_userUidCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    
    private val _register_passwordCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    
    private val _register_registeredUrlCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    
    private val _register_rememberMeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    
    /**
     * Only this codec passes true, which matches referralHash being the one nullable argument of
     * register.
     */
    private val _register_referralHashCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, true))
    
    private val _register_realNameCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    
    private val _register_idNumberCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    
    private val _setFormerUserId_formerUserIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
    
    public fun checkUid(uid: String): Unit {
        _checkUid_uidCodec.encode(protocolBuffer, uid)
        // This check comes after encoding. Without a current object the call throws Exception and
        // sends nothing.
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _checkUidId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        // The buffer is flipped after the command is built and before the send, so the sender can
        // read the bytes just written. The clear that follows resets the buffer for the next call.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
    
    public fun register(userUid: String, password: String, registeredUrl: String, rememberMe: Boolean, referralHash: String?, realName: String, idNumber: String): Unit {
        // Encoding order is the wire order, with seven values in one command: userUid, password,
        // registeredUrl, rememberMe, referralHash, realName, idNumber.
        _register_userUidCodec.encode(protocolBuffer, userUid)
        _register_passwordCodec.encode(protocolBuffer, password)
        _register_registeredUrlCodec.encode(protocolBuffer, registeredUrl)
        _register_rememberMeCodec.encode(protocolBuffer, rememberMe)
        _register_referralHashCodec.encode(protocolBuffer, referralHash)
        _register_realNameCodec.encode(protocolBuffer, realName)
        _register_idNumberCodec.encode(protocolBuffer, idNumber)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _registerId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
    
    public fun setFormerUserId(formerUserId: Long): Unit {
        // The command carries only this one encoded Long.
        _setFormerUserId_formerUserIdCodec.encode(protocolBuffer, formerUserId)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _setFormerUserIdId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}

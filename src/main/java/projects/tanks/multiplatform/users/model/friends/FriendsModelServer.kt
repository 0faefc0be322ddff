/*
 * Sends friend-list requests to the server. Each method encodes its argument into the shared model
 * protocol buffer, wraps it in a SpaceCommand tagged with that method's 64-bit id and the current
 * object's id, and passes it to that object's space for sending. All methods share one buffer, so
 * each one flips it before sending and clears it afterwards. A call only succeeds while
 * Model.currentObject is set.
 */
package projects.tanks.multiplatform.users.model.friends

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

open class FriendsModelServer(model: IModel) {
    /**
     * Resolved through ServiceDelegate, and it must be available before construction because the
     * codec fields below read it while initializing.
     */
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    private var model: IModel
    /**
     * This is the same Model.modelProtocolBuffer that FriendsAcceptedModelServer takes, so writes
     * to it are not private to this class.
     */
    private var protocolBuffer: ProtocolBuffer
    /**
     * Each method id packs a high 32-bit word shifted left by 32 with a low word masked to 32
     * bits. For example, _rejectAllId has 517020203 in the high half and 52182117 in the low half,
     * and _acceptId and _rejectId share the high word 615300036.
     */
    val _acceptId: Long = 615300036L.shl(32).or(4294967295L.and(3353232783)) /* accept*/
    val _addId: Long = 1307353856L.shl(32).or(4294967295L.and(2316635514)) /* add*/
    val _addByUidId: Long = 1402151501L.shl(32).or(4294967295L.and(2179683553)) /* addByUid*/
    val _breakItOffId: Long = 1152146944L.shl(32).or(4294967295L.and(316147596L)) /* breakItOff*/
    val _rejectId: Long = 615300036L.shl(32).or(4294967295L.and(3841983526)) /* reject*/
    val _rejectAllId: Long = 517020203L.shl(32).or(4294967295L.and(52182117L)) /* rejectAll*/

    /**
     * One codec is fetched per method argument, once at construction. rejectAll takes no argument
     * and so has no codec.
     */
    private val       _accept_userIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))

    private val       _add_userIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))

    private val       _addByUid_uidCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))

    private val       _breakItOff_userIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))

    private val       _reject_userIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))

    fun accept(userId: Long) {
        _accept_userIdCodec.encode(protocolBuffer, userId)
        // Without a current object there is no target id or space to send to, so the call throws.
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _acceptId,protocolBuffer)
        val space = Model.currentObject.space
        // The flip happens after encoding and before sendCommand, and the clear after sending, so
        // the next call on this shared buffer starts empty.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
    fun add(userId: Long) {
        _add_userIdCodec.encode(protocolBuffer, userId)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _addId,protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
    /**
     * Same sequence as accept, but the payload is a String uid encoded by its own codec instead of
     * a Long user id.
     */
    fun addByUid(uid: String) {
        _addByUid_uidCodec.encode(protocolBuffer, uid)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _addByUidId,protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
    fun breakItOff(userId: Long) {
        _breakItOff_userIdCodec.encode(protocolBuffer, userId)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _breakItOffId,protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
    fun reject(userId: Long) {
        _reject_userIdCodec.encode(protocolBuffer, userId)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _rejectId,protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
    /**
     * Nothing is encoded here, so the command carries only the method id and the object id with an
     * empty payload.
     */
    fun rejectAll() {
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _rejectAllId,protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
    init {
        this.model = model
        protocolBuffer = Model.modelProtocolBuffer

    }
}

/*
 * Sends clan requests from the client to the server. Each public method encodes its argument, if
 * it has one, into Model.modelProtocolBuffer. It then wraps that buffer, the current object's id
 * and a fixed method id in a SpaceCommand, flips the buffer, sends the command through the
 * object's space command sender and clears the buffer. Model.currentObject must be set before any
 * call, or an Exception is thrown. The buffer comes from Model rather than from this instance.
 */
package projects.tanks.multiplatform.clans.clan

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.IProtocol
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ClanModelServer(
    private var model: IModel
) {

    /**
     * This is resolved through ServiceDelegate. The codec initializers below read it, so it must
     * be available when the server is constructed, which ClanModelBase does in initCodecs.
     */
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    /**
     * Each public method puts its own fixed method identifier into the SpaceCommand, so the
     * receiving side can tell the requests apart.
     */
    val _acceptId = createInt64(604314745, -105798717)
    val _addId = createInt64(1902342915, 677739462)
    val _addInClanByUidId = createInt64(1703252332, -1020199032)
    val _checkUidId = createInt64(925885936, 795088419)
    val _rejectId = createInt64(604314746, 382952026)
    val _rejectAllId = createInt64(1362304089, -1090734311)
    val _removeUserFromClanId = createInt64(537442486, -138480918)
    val _revokeId = createInt64(604314746, 383319361)
    val _userLeavesClanId = createInt64(1199890940, 823346440)
    /**
     * This reference is taken once at construction, and every request here writes into this same
     * buffer.
     */
    private var protocolBuffer = Model.modelProtocolBuffer
    /**
     * Codecs are fetched eagerly in the initializers: Long codecs for user ids and String codecs
     * for uids, one for each request that carries an argument.
     */
    private var _accept_userIdCodec = protocol.getCodec(TypeCodecInfo(
        Long::class,
        false
    ))
    private var _add_userIdCodec = protocol.getCodec(TypeCodecInfo(
        Long::class,
        false
    ))
    private var _addInClanByUid_uidCodec = protocol.getCodec(TypeCodecInfo(
        String::class,
        false
    ))
    private var _checkUid_uidCodec = protocol.getCodec(TypeCodecInfo(
        String::class,
        false
    ))
    private var _reject_userIdCodec = protocol.getCodec(TypeCodecInfo(
        Long::class,
        false
    ))
    private var _removeUserFromClan_userIdCodec = protocol.getCodec(TypeCodecInfo(
        Long::class,
        false
    ))
    private var _revoke_userIdCodec = protocol.getCodec(TypeCodecInfo(
        Long::class,
        false
    ))

    /**
     * For accept(42), 42 is encoded with the Long codec, and the command then carries
     * Model.currentObject.id, _acceptId and the buffer holding that value.
     */
    fun accept(userId: Long) {
        _accept_userIdCodec.encode(protocolBuffer, userId)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        // The steps run in the order encode, build, flip, send, clear. clear comes last, after the
        // command has been sent, so the next request can reuse the buffer.
        val spaceCommand = SpaceCommand(Model.currentObject.id, _acceptId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }

    fun add(userId: Long) {
        _add_userIdCodec.encode(protocolBuffer, userId)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val spaceCommand = SpaceCommand(Model.currentObject.id, _addId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }

    /**
     * This follows the same steps as accept, but the uid is written with a String codec instead of
     * a user id.
     */
    fun addInClanByUid(uid: String) {
        _addInClanByUid_uidCodec.encode(protocolBuffer, uid)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val spaceCommand = SpaceCommand(Model.currentObject.id, _addInClanByUidId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }

    fun checkUid(uid: String) {
        _checkUid_uidCodec.encode(protocolBuffer, uid)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val spaceCommand = SpaceCommand(Model.currentObject.id, _checkUidId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }

    /**
     * reject and revoke send a user id exactly like accept; only the method id differs.
     */
    fun reject(userId: Long) {
        _reject_userIdCodec.encode(protocolBuffer, userId)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val spaceCommand = SpaceCommand(Model.currentObject.id, _rejectId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }

    /**
     * This takes no argument, so no encode step runs and the context check comes first.
     */
    fun rejectAll() {
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val spaceCommand = SpaceCommand(Model.currentObject.id, _rejectAllId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }

    fun removeUserFromClan(userId: Long) {
        _removeUserFromClan_userIdCodec.encode(protocolBuffer, userId)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val spaceCommand = SpaceCommand(Model.currentObject.id, _removeUserFromClanId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }

    fun revoke(userId: Long) {
        _revoke_userIdCodec.encode(protocolBuffer, userId)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val spaceCommand = SpaceCommand(Model.currentObject.id, _revokeId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }

    /**
     * As in rejectAll, only the method id distinguishes this request.
     */
    fun userLeavesClan() {
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val spaceCommand = SpaceCommand(Model.currentObject.id, _userLeavesClanId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }
}

/*
 * Sends the ricochet weapon's four outgoing commands. Each method encodes its arguments in
 * parameter order into Model.modelProtocolBuffer. It then wraps that buffer in a SpaceCommand
 * tagged with the current object's id and the command's fixed id, flips it, sends it through the
 * object's space, and clears it. The codecs are fetched once, when the instance is constructed,
 * from the IProtocol service. Every call needs Model.currentObject to be set. A call must also
 * finish before anything else writes to the same buffer.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.ricochet

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

@Suppress("UNCHECKED_CAST")
class RicochetModelServer(private val model: IModel) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private val _fireCommandId: Long = createInt64(1356868511, 460931703)

    private val _fireDummyCommandId: Long = createInt64(1432853658, -446317051)

    private val _hitStaticCommandId: Long = createInt64(1659660949, -434756778)

    private val _hitTargetCommandId: Long = createInt64(1733814889, 1388397267)

    /**
     * This refers to the buffer object held by Model rather than a private one. Any other code
     * that writes Model.modelProtocolBuffer shares it with these commands.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    /**
     * Each command field gets its own codec from protocol, even when the types match. These codecs
     * are requested when the object is built, so the IProtocol service must already resolve then.
     */
    private val _fireCommand_clientTimeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    private val _fireCommand_shotIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    private val _fireCommand_shotDirectionXCodec: ICodec = protocol.getCodec(TypeCodecInfo(Short::class, false))
    private val _fireCommand_shotDirectionYCodec: ICodec = protocol.getCodec(TypeCodecInfo(Short::class, false))
    private val _fireCommand_shotDirectionZCodec: ICodec = protocol.getCodec(TypeCodecInfo(Short::class, false))
    private val _fireDummyCommand_clientTimeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    private val _hitStaticCommand_clientTimeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    private val _hitStaticCommand_shotIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    /**
     * A list codec wrapping the Vector3 codec, so all impact points are encoded as one list value.
     */
    private val _hitStaticCommand_impactPointsCodec: ICodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Vector3::class, false), false))
    private val _hitTargetCommand_clientTimeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    private val _hitTargetCommand_targetCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    private val _hitTargetCommand_shotIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    private val _hitTargetCommand_targetPositionCodec: ICodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
    private val _hitTargetCommand_impactPointsCodec: ICodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Vector3::class, false), false))

    fun get_fireCommandId() = _fireCommandId

    fun get_fireDummyCommandId() = _fireDummyCommandId

    fun get_hitStaticCommandId() = _hitStaticCommandId

    fun get_hitTargetCommandId() = _hitTargetCommandId

    /**
     * Wire order is clientTime, shotId, then the X, Y and Z components. Each is encoded through
     * its own codec.
     */
    fun fireCommand(clientTime: Int, shotId: Int, shotDirectionX: Short, shotDirectionY: Short, shotDirectionZ: Short) {
        _fireCommand_clientTimeCodec.encode(protocolBuffer, clientTime)
        _fireCommand_shotIdCodec.encode(protocolBuffer, shotId)
        _fireCommand_shotDirectionXCodec.encode(protocolBuffer, shotDirectionX)
        _fireCommand_shotDirectionYCodec.encode(protocolBuffer, shotDirectionY)
        _fireCommand_shotDirectionZCodec.encode(protocolBuffer, shotDirectionZ)
        // The sender is the object currently bound in Model. Its id addresses the command, and its
        // space supplies the command sender.
        val gameObject = Model.currentObject ?: throw Exception("Execute method without model context.")
        val spaceCommand = SpaceCommand(gameObject.id, _fireCommandId, protocolBuffer)
        val space = gameObject.space
        // flip is called after the SpaceCommand has been built but before sending. clear runs only
        // after sendCommand returns. The buffer's contents are therefore only valid during
        // sendCommand, and the next command starts from an empty buffer.
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }

    /**
     * Carries only the client time, with no shot id or direction.
     */
    fun fireDummyCommand(clientTime: Int) {
        _fireDummyCommand_clientTimeCodec.encode(protocolBuffer, clientTime)
        val gameObject = Model.currentObject ?: throw Exception("Execute method without model context.")
        val spaceCommand = SpaceCommand(gameObject.id, _fireDummyCommandId, protocolBuffer)
        val space = gameObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }

    /**
     * Wire order is clientTime, shotId, then the impactPoints list.
     */
    fun hitStaticCommand(clientTime: Int, shotId: Int, impactPoints: List<Vector3>) {
        _hitStaticCommand_clientTimeCodec.encode(protocolBuffer, clientTime)
        _hitStaticCommand_shotIdCodec.encode(protocolBuffer, shotId)
        _hitStaticCommand_impactPointsCodec.encode(protocolBuffer, impactPoints)
        val gameObject = Model.currentObject ?: throw Exception("Execute method without model context.")
        val spaceCommand = SpaceCommand(gameObject.id, _hitStaticCommandId, protocolBuffer)
        val space = gameObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }

    /**
     * The target object is encoded between clientTime and shotId, so the order differs from
     * hitStaticCommand. The full order is clientTime, target, shotId, targetPosition,
     * impactPoints.
     */
    fun hitTargetCommand(clientTime: Int, target: IGameObject, shotId: Int, targetPosition: Vector3, impactPoints: List<Vector3>) {
        _hitTargetCommand_clientTimeCodec.encode(protocolBuffer, clientTime)
        _hitTargetCommand_targetCodec.encode(protocolBuffer, target)
        _hitTargetCommand_shotIdCodec.encode(protocolBuffer, shotId)
        _hitTargetCommand_targetPositionCodec.encode(protocolBuffer, targetPosition)
        _hitTargetCommand_impactPointsCodec.encode(protocolBuffer, impactPoints)
        val gameObject = Model.currentObject ?: throw Exception("Execute method without model context.")
        val spaceCommand = SpaceCommand(gameObject.id, _hitTargetCommandId, protocolBuffer)
        val space = gameObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }

}

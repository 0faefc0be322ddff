/*
 * Encodes stream-weapon fire events and target updates into the shared model protocol buffer and
 * sends each one as a command addressed to the current model object. Codecs are fetched once in
 * init, one for each method argument. Every send method encodes its arguments in order, builds a
 * SpaceCommand with its own method id, flips the buffer, sends it and clears it. Calls must happen
 * while Model.currentObject is set, or they throw.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.stream

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.TargetPosition

class StreamWeaponCommunicationModelServer(model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    /**
     * Method identifiers passed to SpaceCommand. Each send method uses exactly one of them, so the
     * receiver can tell the four calls apart.
     */
    val _startFireId: Long = createInt64(1600977732, -1971270444)
    val _stopFireId: Long = createInt64(779639549, -508617372)
    val _updateTargetsId: Long = createInt64(1983735305, -731019411)
    val _updateTargetsDummyId: Long = createInt64(116946402, 65284411)
    private var model: IModel
    /**
     * This is the buffer shared through Model.modelProtocolBuffer and is not owned by this class.
     * Every send writes into it and then clears it, so two sends must not overlap.
     */
    private var protocolBuffer: ProtocolBuffer
    private var _startFire_clientTimeCodec: ICodec
    private var _stopFire_clientTimeCodec: ICodec
    private var _updateTargets_clientTimeCodec: ICodec
    private var _updateTargets_directionCodec: ICodec
    private var _updateTargets_targetsCodec: ICodec
    private var _updateTargetsDummy_clientTimeCodec: ICodec
    private var _updateTargetsDummy_directionCodec: ICodec
    /**
     * Sends only the client time, encoded as an Int.
     */
    fun startFire(clientTime: Int) {
        try {
            _startFire_clientTimeCodec.encode(protocolBuffer, clientTime)
            if (Model.currentObject == null) throw Exception(
                "Execute method without model context.")
            // Addresses the command to the current object's id and tags it with this method's id.
            val command = SpaceCommand(Model.currentObject.id,
                    _startFireId, protocolBuffer)
            val space: ISpace = Model.currentObject.space
            // Flip switches the buffer from writing to reading, so the bytes just encoded are what
            // gets sent.
            protocolBuffer.flip()
            space.commandSender.sendCommand(command)
            // Resets the shared buffer so the next call, from this or any other model, starts
            // writing at the beginning.
            protocolBuffer.clear()
        } catch (e: Throwable) {
            throw e
        }
    }

    fun stopFire(clientTime: Int) {
        try {
            _stopFire_clientTimeCodec.encode(protocolBuffer, clientTime)
            if (Model.currentObject == null) throw Exception(
                "Execute method without model context.")
            val command = SpaceCommand(Model.currentObject.id,
                    _stopFireId, protocolBuffer)
            val space: ISpace = Model.currentObject.space
            protocolBuffer.flip()
            space.commandSender.sendCommand(command)
            protocolBuffer.clear()
        } catch (e: Throwable) {
            throw e
        }
    }

    /**
     * The encoding order is clientTime, then direction, then targets. This order is the wire
     * layout, so reordering these lines changes what the receiver decodes.
     */
    fun updateTargets(clientTime: Int, direction: Vector3, targets: List<TargetPosition>) {
        try {
            _updateTargets_clientTimeCodec.encode(protocolBuffer, clientTime)
            _updateTargets_directionCodec.encode(protocolBuffer, direction)
            // The list codec writes the whole list, each element through the TargetPosition codec.
            _updateTargets_targetsCodec.encode(protocolBuffer, targets)
            if (Model.currentObject == null) throw Exception(
                "Execute method without model context.")
            val command = SpaceCommand(Model.currentObject.id,
                    _updateTargetsId, protocolBuffer)
            val space: ISpace = Model.currentObject.space
            protocolBuffer.flip()
            space.commandSender.sendCommand(command)
            protocolBuffer.clear()
        } catch (e: Throwable) {
            throw e
        }
    }

    /**
     * Same sequence as updateTargets, but the target list is left out.
     */
    fun updateTargetsDummy(clientTime: Int, direction: Vector3) {
        try {
            _updateTargetsDummy_clientTimeCodec.encode(protocolBuffer, clientTime)
            _updateTargetsDummy_directionCodec.encode(protocolBuffer, direction)
            if (Model.currentObject == null) throw Exception(
                "Execute method without model context.")
            val command = SpaceCommand(Model.currentObject.id,
                    _updateTargetsDummyId, protocolBuffer)
            val space: ISpace = Model.currentObject.space
            protocolBuffer.flip()
            space.commandSender.sendCommand(command)
            protocolBuffer.clear()
        } catch (e: Throwable) {
            throw e
        }
    }

    init {
        this.model = model
        // Reuses the buffer shared across models instead of allocating its own.
        protocolBuffer = Model.modelProtocolBuffer

        // Each argument gets its own codec field, even where the types repeat.
        _startFire_clientTimeCodec = protocol.getCodec(TypeCodecInfo(
                Int::class, false))
        _stopFire_clientTimeCodec = protocol.getCodec(TypeCodecInfo(
                Int::class, false))
        _updateTargets_clientTimeCodec = protocol.getCodec(TypeCodecInfo(
                Int::class, false))
        _updateTargets_directionCodec = protocol.getCodec(TypeCodecInfo(
                Vector3::class, false))
        _updateTargets_targetsCodec = protocol.getCodec(ListCodecInfo(
                TypeCodecInfo(TargetPosition::class, false), false))
        _updateTargetsDummy_clientTimeCodec = protocol.getCodec(TypeCodecInfo(
                Int::class, false))
        _updateTargetsDummy_directionCodec = protocol.getCodec(TypeCodecInfo(
                Vector3::class, false))
    }
}

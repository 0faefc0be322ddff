/*
 * Encodes outgoing shot requests and sends them for the object currently in model context. The
 * constructor fetches one codec per argument. Each method writes its arguments into a buffer
 * shared through Model.modelProtocolBuffer and wraps it in a SpaceCommand with the object id and
 * its own method id. It sends the command through that object's space, then clears the buffer.
 * Both methods need Model.currentObject to be set; otherwise they throw after encoding.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.discrete

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.TargetPosition

/**
 * The model passed in is stored, but the code shown here never reads it.
 */
open class DiscreteWeaponCommunicationModelServer(private var model: IModel) {

    
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    
    
    val _tryToDummyShootId: Long = createInt64(854040669, -100146847)
    
    val _tryToShootId: Long = createInt64(2115177320, 1289626411)
    
    /**
     * This buffer is shared, so every send must clear it afterwards or the next call's bytes would
     * follow stale ones.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    
    private var _tryToDummyShoot_clientTimeCodec: ICodec
    
    private var _tryToDummyShoot_directionCodec: ICodec
    
    private var _tryToShoot_clientTimeCodec: ICodec
    
    private var _tryToShoot_directionCodec: ICodec
    
    private var _tryToShoot_targetsCodec: ICodec

    init {
        
        _tryToDummyShoot_clientTimeCodec  = protocol.getCodec(
                TypeCodecInfo(Int::class, false)
            )
        _tryToDummyShoot_directionCodec  = protocol.getCodec(
                TypeCodecInfo(Vector3::class, false)
            )
        _tryToShoot_clientTimeCodec  = protocol.getCodec(
                TypeCodecInfo(Int::class, false)
            )
        _tryToShoot_directionCodec  = protocol.getCodec(
                TypeCodecInfo(Vector3::class, false)
            )
        // Targets are encoded as a list of TargetPosition, which is a different type from the
        // TargetHit list that the incoming shot decodes.
        _tryToShoot_targetsCodec  = protocol.getCodec(
                ListCodecInfo(TypeCodecInfo(TargetPosition::class, false), false)
            )

    }

    
    /**
     * Encodes a shot without targets: the client time, then the direction.
     */
    fun tryToDummyShoot(clientTime: Int, direction: Vector3) {
        _tryToDummyShoot_clientTimeCodec.encode(protocolBuffer, clientTime)
        _tryToDummyShoot_directionCodec.encode(protocolBuffer, direction)
        // The check comes after encoding, so a missing context leaves the encoded bytes in the
        // shared buffer.
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(
            Model.currentObject.id,
            _tryToDummyShootId,
            protocolBuffer
        )
        val space = Model.currentObject.space
        // The flip comes after the command is built and before it is sent, so the sender reads the
        // bytes just written.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        // Resets the shared buffer so the next send starts from empty.
        protocolBuffer.clear()
    }
    
    
    /**
     * Writes the client time, then the direction, then the target list; the receiver must read the
     * fields in this same order.
     */
    fun tryToShoot(clientTime: Int, direction: Vector3, targets: List<TargetPosition>) {
        _tryToShoot_clientTimeCodec.encode(protocolBuffer, clientTime)
        _tryToShoot_directionCodec.encode(protocolBuffer, direction)
        _tryToShoot_targetsCodec.encode(protocolBuffer, targets)
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(
            Model.currentObject.id,
            _tryToShootId,
            protocolBuffer
        )
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
    
}

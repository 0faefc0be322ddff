/*
 * Sends flamethrower commands for the current game object. Each method encodes its arguments with
 * codecs fetched once at construction and requires Model.currentObject to be set. It wraps the
 * shared Model buffer in a SpaceCommand tagged with that object's id and the method's fixed id,
 * then flips the buffer, sends through the object's space and clears it. Every call writes into
 * the same static buffer, so calls must not interleave: one send must finish and clear before the
 * next encode starts.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.flamethrower

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.protocol.IProtocol
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class FlameThrowerModelServer constructor(model : IModel){ 
    private val protocol : IProtocol by ServiceDelegate(IProtocol::class);

    /**
     * Each command is sent with one of these fixed ids as its method id, which is all that tells
     * the four commands apart.
     */
    val _dryShotId = createInt64(39687898, -187600281); 
    val _hitCommandId = createInt64(1226168606, 1892142748); 
    val _startFireCommandId = createInt64(36271653, -1590968991); 
    val _stopFireCommandId = createInt64(744810110, -807135961); 

    private val model : IModel = model;
    /**
     * Static buffer shared with every other sender; each call encodes into it and clears it after
     * sending.
     */
    private val protocolBuffer = Model.modelProtocolBuffer;

    private val _dryShot_timeCodec = protocol.getCodec(TypeCodecInfo(Int::class, false));
    private val _hitCommand_timeCodec = protocol.getCodec(TypeCodecInfo(Int::class, false));
    private val _hitCommand_targetsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(IGameObject::class, false),false));
    private val _hitCommand_incarnationsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Short::class, false),false));
    private val _hitCommand_targetPositionsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Vector3::class, false),false));
    private val _hitCommand_hitPointsWorldCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Vector3::class, false),false));
    private val _startFireCommand_timeCodec = protocol.getCodec(TypeCodecInfo(Int::class, false));
    private val _stopFireCommand_timeCodec = protocol.getCodec(TypeCodecInfo(Int::class, false));

    @Throws(Throwable::class)
    fun dryShot( time: Int){ 
        _dryShot_timeCodec.encode(protocolBuffer, time);
        // The current object supplies both the command's target id and the space whose sender
        // delivers it.
        if(Model.currentObject == null){
            throw Exception("Execute method without model context.");
        }
        val command = SpaceCommand(Model.currentObject.id, _dryShotId, protocolBuffer); 
        val space = Model.currentObject.space;
        // Flip readies the encoded bytes for the send; the clear afterwards empties the buffer for
        // the next command.
        protocolBuffer.flip();
        space.commandSender.sendCommand(command);
        protocolBuffer.clear();
    }

    /**
     * The payload is the time followed by the four lists in argument order, each list encoded with
     * its own codec.
     */
    fun hitCommand( time: Int,  targets: List<IGameObject>,  incarnations: List<Short>,  targetPositions: List<Vector3>,  hitPointsWorld: List<Vector3>){ 
        _hitCommand_timeCodec.encode(protocolBuffer, time);
        _hitCommand_targetsCodec.encode(protocolBuffer, targets);
        _hitCommand_incarnationsCodec.encode(protocolBuffer, incarnations);
        _hitCommand_targetPositionsCodec.encode(protocolBuffer, targetPositions);
        _hitCommand_hitPointsWorldCodec.encode(protocolBuffer, hitPointsWorld);
        if(Model.currentObject == null){
            throw Exception("Execute method without model context.");
        }
        val command = SpaceCommand(Model.currentObject.id, _hitCommandId, protocolBuffer); 
        val space = Model.currentObject.space;
        protocolBuffer.flip();
        space.commandSender.sendCommand(command);
        protocolBuffer.clear();
    }

    /**
     * Same sequence as dryShot with only the time as payload; it differs from stopFireCommand only
     * in its method id.
     */
    fun startFireCommand( time: Int){ 
        _startFireCommand_timeCodec.encode(protocolBuffer, time);
        if(Model.currentObject == null){
            throw Exception("Execute method without model context.");
        }
        val command = SpaceCommand(Model.currentObject.id, _startFireCommandId, protocolBuffer); 
        val space = Model.currentObject.space;
        protocolBuffer.flip();
        space.commandSender.sendCommand(command);
        protocolBuffer.clear();
    }

    fun stopFireCommand( time: Int){ 
        _stopFireCommand_timeCodec.encode(protocolBuffer, time);
        if(Model.currentObject == null){
            throw Exception("Execute method without model context.");
        }
        val command = SpaceCommand(Model.currentObject.id, _stopFireCommandId, protocolBuffer); 
        val space = Model.currentObject.space;
        protocolBuffer.flip();
        space.commandSender.sendCommand(command);
        protocolBuffer.clear();
    }

}

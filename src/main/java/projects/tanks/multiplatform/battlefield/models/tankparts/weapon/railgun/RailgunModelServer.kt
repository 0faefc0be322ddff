/*
 * Encodes railgun commands from the client and sends them for the object currently in model
 * context. Each command method writes its arguments into one shared protocol buffer, using codecs
 * created in init, in parameter order. It then checks that Model.currentObject is set and wraps
 * the buffer in a SpaceCommand with that object's id and the command id. Finally it flips the
 * buffer, sends the command through the object's space and clears the buffer for the next command.
 * Because all commands share that one buffer, they must not run at the same time.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.railgun

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class RailgunModelServer(private var model : IModel) {
  private val protocol : IProtocol by ServiceDelegate(IProtocol::class, null)
  /**
   * Captured once at construction, so this instance keeps writing to the buffer
   * Model.modelProtocolBuffer held at that moment.
   */
  private var protocolBuffer : ProtocolBuffer  = Model.modelProtocolBuffer
  /**
   * Command ids sent with each SpaceCommand so the server can tell the three commands apart.
   */
  val _fireCommandId : Long = createInt64(448278927, -679337769)
  val _fireDummyCommandId : Long = createInt64(1791455660, 457007003)
  val _startChargingCommandId : Long = createInt64(747256245, 1216344676)
  private lateinit var _fireCommand_clientTimeCodec : ICodec
  private lateinit var _fireCommand_staticHitPointCodec : ICodec
  private lateinit var _fireCommand_targetsCodec : ICodec
  private lateinit var _fireCommand_targetHitPointsCodec : ICodec
  private lateinit var _fireCommand_targetIncarnationsCodec : ICodec
  private lateinit var _fireCommand_targetPositionsCodec : ICodec
  private lateinit var _fireCommand_hitPointsWorldCodec : ICodec
  private lateinit var _fireDummyCommand_clientTimeCodec : ICodec
  private lateinit var _startChargingCommand_timeCodec : ICodec
  init {
     _fireCommand_clientTimeCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
     _fireCommand_staticHitPointCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, true))
     _fireCommand_targetsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(IGameObject::class, false), true))
     _fireCommand_targetHitPointsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Vector3::class, false), true))
     // Incarnations are encoded as a list of Short values; like the other lists, the list itself
     // may be null but its elements may not.
     _fireCommand_targetIncarnationsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Short::class, false), true))
     _fireCommand_targetPositionsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Vector3::class, false), true))
     _fireCommand_hitPointsWorldCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Vector3::class, false), true))
     _fireDummyCommand_clientTimeCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
     _startChargingCommand_timeCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    }
  
  /**
   * The seven values are written in this fixed order, so the receiving side has to read them back
   * in the same sequence.
   */
  fun fireCommand(clientTime: Int, staticHitPoint: Vector3?, targets: List<IGameObject?>?, targetHitPoints: List<Vector3>?, targetIncarnations: List<Short>?, targetPositions: List<Vector3>?, hitPointsWorld: List<Vector3>?) {
      try {
        _fireCommand_clientTimeCodec.encode(protocolBuffer, clientTime)
        _fireCommand_staticHitPointCodec.encode(protocolBuffer, staticHitPoint)
        _fireCommand_targetsCodec.encode(protocolBuffer, targets)
        _fireCommand_targetHitPointsCodec.encode(protocolBuffer, targetHitPoints)
        _fireCommand_targetIncarnationsCodec.encode(protocolBuffer, targetIncarnations)
        _fireCommand_targetPositionsCodec.encode(protocolBuffer, targetPositions)
        _fireCommand_hitPointsWorldCodec.encode(protocolBuffer, hitPointsWorld)
        // The target object is taken from Model.currentObject, so this must run while a model
        // context is set; without one it throws.
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = alternativa.client.network.command.SpaceCommand(Model.currentObject.id, _fireCommandId, protocolBuffer)
        val space = Model.currentObject.space
        // Flipping after encoding prepares the written bytes to be read by the sender, and the
        // clear afterwards empties the shared buffer so the next command starts from nothing.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
      } catch (t : Throwable) {
              throw t
      }
  }
  
  /**
   * Sends only the client time, following the same encode, check, flip, send and clear sequence as
   * fireCommand.
   */
  fun fireDummyCommand(clientTime: Int) {
      try {
        _fireDummyCommand_clientTimeCodec.encode(protocolBuffer, clientTime)
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = alternativa.client.network.command.SpaceCommand(Model.currentObject.id, _fireDummyCommandId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
      } catch (t : Throwable) {
              throw t
      }
  }
  
  /**
   * Sends only the given time under the start-charging command id, again through the shared buffer
   * and the current object's space.
   */
  fun startChargingCommand(time: Int) {
      try {
        _startChargingCommand_timeCodec.encode(protocolBuffer, time)
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = alternativa.client.network.command.SpaceCommand(Model.currentObject.id, _startChargingCommandId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
      } catch (t : Throwable) {
              throw t
      }
  }
  
}

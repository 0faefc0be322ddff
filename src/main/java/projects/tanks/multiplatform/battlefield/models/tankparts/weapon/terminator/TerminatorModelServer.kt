/*
 * Turns Terminator weapon events (charge, dummy shot, shot, secondary hide and open) into commands
 * for the server. Each method writes its arguments into the shared model protocol buffer with
 * codecs made once at construction. It then checks that a current model object exists and wraps
 * the buffer in a SpaceCommand with that object's id and a fixed method id. Finally it flips the
 * buffer, sends the command through the object's space and clears the buffer. The buffer is
 * shared, so one send must finish before the next method starts writing.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.terminator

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

class TerminatorModelServer(private val model: IModel) {

 /**
  * Resolved through ServiceDelegate and used only in init to look up codecs.
  */
 private val protocol: IProtocol by ServiceDelegate()
 /**
  * Fixed method identifiers; each send method passes its own as the SpaceCommand's method id.
  */
 val _primaryChargeId: Long
 val _primaryDummyShotId: Long
 val _primaryShotId: Long
 val _secondaryHideId: Long
 val _secondaryOpenId: Long
 /**
  * The same buffer as Model.modelProtocolBuffer, so it is shared state: every send writes into it,
  * reads from it and then clears it.
  */
 private val protocolBuffer: ProtocolBuffer
 /**
  * One codec per method argument, kept in call order so each method's encodes stay next to its
  * parameters.
  */
 private val _primaryCharge_clientTimeCodec: ICodec
 private val _primaryCharge_barrelIndexCodec: ICodec
 private val _primaryDummyShot_clientTimeCodec: ICodec
 private val _primaryDummyShot_barrelIndexCodec: ICodec
 private val _primaryShot_clientTimeCodec: ICodec
 private val _primaryShot_staticHitPointCodec: ICodec
 private val _primaryShot_targetsCodec: ICodec
 private val _primaryShot_targetHitPointsCodec: ICodec
 private val _primaryShot_targetIncarnationsCodec: ICodec
 private val _primaryShot_targetPositionsCodec: ICodec
 private val _primaryShot_hitPointsWorldCodec: ICodec
 private val _primaryShot_barrelIndexCodec: ICodec
 private val _secondaryHide_clientTimeCodec: ICodec
 private val _secondaryOpen_clientTimeCodec: ICodec
 init {
  _primaryChargeId = createInt64(599352190, 701324778)
  _primaryDummyShotId = createInt64(1122047966, -542035764)
  _primaryShotId = createInt64(1697698460, 1026724944)
  _secondaryHideId = createInt64(1071491744, 825439082)
  _secondaryOpenId = createInt64(1071491744, 825654386)
  protocolBuffer = Model.modelProtocolBuffer
  _primaryCharge_clientTimeCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
  _primaryCharge_barrelIndexCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
  _primaryDummyShot_clientTimeCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
  _primaryDummyShot_barrelIndexCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
  _primaryShot_clientTimeCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
  // The true flag matches the nullable Vector3? parameter that this codec encodes.
  _primaryShot_staticHitPointCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, true))
  // The outer true matches the nullable List parameters, while the elements themselves are
  // non-null; the next four list codecs follow the same pattern.
  _primaryShot_targetsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(IGameObject::class, false), true))
  _primaryShot_targetHitPointsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Vector3::class, false), true))
  _primaryShot_targetIncarnationsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Short::class, false), true))
  _primaryShot_targetPositionsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Vector3::class, false), true))
  _primaryShot_hitPointsWorldCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Vector3::class, false), true))
  _primaryShot_barrelIndexCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
  _secondaryHide_clientTimeCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
  _secondaryOpen_clientTimeCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
 }

 fun primaryCharge(
  clientTime: Int,
  barrelIndex: Int) {
  // Arguments are written one after another into a single buffer, so the receiver must read them
  // in this exact order; reordering these lines changes the wire format.
  _primaryCharge_clientTimeCodec.encode(protocolBuffer, clientTime)
  _primaryCharge_barrelIndexCodec.encode(protocolBuffer, barrelIndex)

  // The check runs after encoding, so by now the arguments are already in the buffer when this
  // throws.
  if (Model.currentObject == null) {
   throw Exception("Execute method without model context.")
  }

  // The command is given the buffer itself rather than a copy made here, which is why clear runs
  // only after sendCommand returns.
  val command = SpaceCommand(Model.currentObject.id, _primaryChargeId, protocolBuffer)

  val space = Model.currentObject.space
  // Switches the buffer from writing to reading so the sender sees exactly the bytes encoded
  // above.
  protocolBuffer.flip()
  space.commandSender.sendCommand(command)
  // Resets the shared buffer so the next method starts with it empty.
  protocolBuffer.clear()
 }
 fun primaryDummyShot(
  clientTime: Int,
  barrelIndex: Int) {
  _primaryDummyShot_clientTimeCodec.encode(protocolBuffer, clientTime)
  _primaryDummyShot_barrelIndexCodec.encode(protocolBuffer, barrelIndex)

  if (Model.currentObject == null) {
   throw Exception("Execute method without model context.")
  }

  val command = SpaceCommand(Model.currentObject.id, _primaryDummyShotId, protocolBuffer)

  val space = Model.currentObject.space
  protocolBuffer.flip()
  space.commandSender.sendCommand(command)
  protocolBuffer.clear()
 }
 fun primaryShot(
  clientTime: Int,
  staticHitPoint: Vector3?,
  targets: List<IGameObject>?,
  targetHitPoints: List<Vector3>?,
  targetIncarnations: List<Short>?,
  targetPositions: List<Vector3>?,
  hitPointsWorld: List<Vector3>?,
  barrelIndex: Int) {
  // Eight fields are written in parameter order; the nullable hit point and the five lists go
  // through codecs built with the nullable flag.
  _primaryShot_clientTimeCodec.encode(protocolBuffer, clientTime)
  _primaryShot_staticHitPointCodec.encode(protocolBuffer, staticHitPoint)
  _primaryShot_targetsCodec.encode(protocolBuffer, targets)
  _primaryShot_targetHitPointsCodec.encode(protocolBuffer, targetHitPoints)
  _primaryShot_targetIncarnationsCodec.encode(protocolBuffer, targetIncarnations)
  _primaryShot_targetPositionsCodec.encode(protocolBuffer, targetPositions)
  _primaryShot_hitPointsWorldCodec.encode(protocolBuffer, hitPointsWorld)
  _primaryShot_barrelIndexCodec.encode(protocolBuffer, barrelIndex)

  if (Model.currentObject == null) {
   throw Exception("Execute method without model context.")
  }

  val command = SpaceCommand(Model.currentObject.id, _primaryShotId, protocolBuffer)

  val space = Model.currentObject.space
  protocolBuffer.flip()
  space.commandSender.sendCommand(command)
  protocolBuffer.clear()
 }
 fun secondaryHide(
  clientTime: Int) {
  _secondaryHide_clientTimeCodec.encode(protocolBuffer, clientTime)

  if (Model.currentObject == null) {
   throw Exception("Execute method without model context.")
  }

  val command = SpaceCommand(Model.currentObject.id, _secondaryHideId, protocolBuffer)

  val space = Model.currentObject.space
  protocolBuffer.flip()
  space.commandSender.sendCommand(command)
  protocolBuffer.clear()
 }
 fun secondaryOpen(
  clientTime: Int) {
  _secondaryOpen_clientTimeCodec.encode(protocolBuffer, clientTime)

  if (Model.currentObject == null) {
   throw Exception("Execute method without model context.")
  }

  val command = SpaceCommand(Model.currentObject.id, _secondaryOpenId, protocolBuffer)

  val space = Model.currentObject.space
  protocolBuffer.flip()
  space.commandSender.sendCommand(command)
  protocolBuffer.clear()
 }
}

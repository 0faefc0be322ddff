/*
 * Sends this model's actions to the server as space commands. Each method first encodes its
 * arguments into the shared Model.modelProtocolBuffer, using codecs made once at construction. It
 * then builds a SpaceCommand from Model.currentObject's id and its own method id. Finally it flips
 * the buffer, sends it through the object's space and clears it. Every method writes to the same
 * buffer, so one send must finish before the next begins.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.freeze

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.IGameObject
import alternativa.client.type.ISpace
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class FreezeModelServer(private var model:IModel) {
	private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
  val _dryShotId: Long = createInt64(1697804013, -1800289703)
	val _hitCommandId: Long = createInt64(1744513692, 181388452)
	val _startFireCommandId: Long = createInt64(430590662, -88054305)
	val _stopFireCommandId: Long = createInt64(625603135, -1078364647)
	/**
	 * A single buffer shared through Model rather than owned by this instance; each method leaves
	 * it cleared.
	 */
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

	/**
	 * Codecs are fetched from the protocol service while the object is built, so that service must
	 * be available at that point.
	 */
	private var _dryShot_timeCodec : ICodec =  protocol.getCodec(TypeCodecInfo(Int::class, false))
	private var _hitCommand_timeCodec : ICodec =  protocol.getCodec(TypeCodecInfo(Int::class, false))
	/**
	 * Each of the four hit lists has its own list codec, and nothing here checks that their sizes
	 * match.
	 */
	private var _hitCommand_targetsCodec : ICodec =  protocol.getCodec(ListCodecInfo(TypeCodecInfo(IGameObject::class, false), false))
	private var _hitCommand_incarnationsCodec : ICodec =  protocol.getCodec(ListCodecInfo(TypeCodecInfo(Short::class, false), false))
	private var _hitCommand_positionsCodec : ICodec =  protocol.getCodec(ListCodecInfo(TypeCodecInfo(Vector3::class, false), false))
	private var _hitCommand_hitPointsWorldCodec : ICodec =  protocol.getCodec(ListCodecInfo(TypeCodecInfo(Vector3::class, false), false))
	private var _startFireCommand_timeCodec : ICodec =  protocol.getCodec(TypeCodecInfo(Int::class, false))
	private var _stopFireCommand_timeCodec : ICodec =  protocol.getCodec(TypeCodecInfo(Int::class, false))
	
	@Throws(Throwable::class)
	fun dryShot(time:Int):Unit {
		_dryShot_timeCodec.encode(protocolBuffer, time)
		// Model.currentObject supplies both the object id and the space, so a send is only
		// possible inside a model call context.
		if (Model.currentObject == null) {
			throw Exception("Execute method without model context.")
		}
	  val command:SpaceCommand = SpaceCommand(Model.currentObject.id,_dryShotId, protocolBuffer)
	  val space:ISpace = Model.currentObject.space
	  // flip readies the encoded bytes for reading before the send; clear afterwards empties the
	  // buffer for the next call.
	  protocolBuffer.flip()
	  space.commandSender.sendCommand(command)
	  protocolBuffer.clear()
		
	}
	/**
	 * The order of these encodes fixes the argument layout: time, targets, incarnations,
	 * positions, then world hit points.
	 */
	fun hitCommand(time:Int, targets:List<IGameObject>, incarnations:List<Short>, positions:List<Vector3>, hitPointsWorld:List<Vector3>):Unit {
		_hitCommand_timeCodec.encode(protocolBuffer, time)
		_hitCommand_targetsCodec.encode(protocolBuffer, targets)
		_hitCommand_incarnationsCodec.encode(protocolBuffer, incarnations)
		_hitCommand_positionsCodec.encode(protocolBuffer, positions)
		_hitCommand_hitPointsWorldCodec.encode(protocolBuffer, hitPointsWorld)
		if (Model.currentObject == null) {
			throw Exception("Execute method without model context.")
		}
	  val command:SpaceCommand = SpaceCommand(Model.currentObject.id,_hitCommandId, protocolBuffer)
	  val space:ISpace = Model.currentObject.space
	  protocolBuffer.flip()
	  space.commandSender.sendCommand(command)
	  protocolBuffer.clear()
		
	}
	/**
	 * Same sequence as dryShot, carrying only a time under the start-fire id.
	 */
	fun startFireCommand(time:Int):Unit {
		_startFireCommand_timeCodec.encode(protocolBuffer, time)
		if (Model.currentObject == null) {
			throw Exception("Execute method without model context.")
		}
	  val command:SpaceCommand = SpaceCommand(Model.currentObject.id,_startFireCommandId, protocolBuffer)
	  val space:ISpace = Model.currentObject.space
	  protocolBuffer.flip()
	  space.commandSender.sendCommand(command)
	  protocolBuffer.clear()
		
	}
	/**
	 * Same sequence again, with a time under the stop-fire id.
	 */
	fun stopFireCommand(time:Int):Unit {
		_stopFireCommand_timeCodec.encode(protocolBuffer, time)
		if (Model.currentObject == null) {
			throw Exception("Execute method without model context.")
		}
	  val command:SpaceCommand = SpaceCommand(Model.currentObject.id,_stopFireCommandId, protocolBuffer)
	  val space:ISpace = Model.currentObject.space
	  protocolBuffer.flip()
	  space.commandSender.sendCommand(command)
	  protocolBuffer.clear()
		
	}
}

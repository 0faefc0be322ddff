/*
 * Sends the shaft weapon's client-to-server commands: manual targeting on and off, start of energy
 * drain, and aimed and quick shots. Each command method encodes its arguments with codecs fetched
 * once from the protocol service into the shared Model.modelProtocolBuffer. It then wraps that
 * buffer in a SpaceCommand keyed by the current object's id and a fixed command id, and sends it
 * through that object's space. Every method needs Model.currentObject to be set when called, and
 * leaves the buffer cleared for the next command.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shaft

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class ShaftModelServer(private val model: IModel) {
	private val protocol: IProtocol by ServiceDelegate()
	/**
	 * Each command id is a 64-bit value built from two 32-bit halves by createInt64; it tells the
	 * receiver which method the SpaceCommand carries.
	 */
	val _activateManualTargetingCommandId: Long = createInt64(1850967873,1410393465)
	val _aimedShotCommandId: Long = createInt64(665718601, 863056095)
	val _beginEnergyDrainCommandId: Long = createInt64(384666897,-1041026192)
	val _quickShotCommandId: Long = createInt64(1060379432, 313263560)
	val _stopManualTargetingCommandId: Long = createInt64(717480200,-1898093994)

	/**
	 * This buffer is taken from Model.modelProtocolBuffer, so it is shared with every other model
	 * server that reads the same buffer. A command must be fully written, sent and cleared before
	 * another command starts writing.
	 */
	private val protocolBuffer = Model.modelProtocolBuffer
	/**
	 * There is one codec per command parameter. The boolean flag is true for every nullable
	 * parameter type (Vector3?, IGameObject?) and false for Int and Short, matching the method
	 * signatures below.
	 */
	private val _aimedShotCommand_timeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
	private val _aimedShotCommand_staticHitPointCodec: ICodec = protocol.getCodec(TypeCodecInfo(Vector3::class, true))
	private val _aimedShotCommand_targetCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, true))
	private val _aimedShotCommand_targetHitPointCodec: ICodec = protocol.getCodec(TypeCodecInfo(Vector3::class, true))
	private val _aimedShotCommand_targetIncarnationCodec: ICodec = protocol.getCodec(TypeCodecInfo(Short::class, false))
	private val _aimedShotCommand_targetPositionCodec: ICodec = protocol.getCodec(TypeCodecInfo(Vector3::class, true))
	private val _aimedShotCommand_hitPointWorldCodec: ICodec = protocol.getCodec(TypeCodecInfo(Vector3::class, true))
	private val _beginEnergyDrainCommand_timeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
	private val _quickShotCommand_timeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
	private val _quickShotCommand_staticHitPointCodec: ICodec = protocol.getCodec(TypeCodecInfo(Vector3::class, true))
	private val _quickShotCommand_targetCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, true))
	private val _quickShotCommand_targetHitPointCodec: ICodec = protocol.getCodec(TypeCodecInfo(Vector3::class, true))
	private val _quickShotCommand_targetIncarnationCodec: ICodec = protocol.getCodec(TypeCodecInfo(Short::class, false))
	private val _quickShotCommand_targetPositionCodec: ICodec = protocol.getCodec(TypeCodecInfo(Vector3::class, true))
	private val _quickShotCommand_hitPointWorldCodec: ICodec = protocol.getCodec(TypeCodecInfo(Vector3::class, true))

			/**
			 * Sends a command with no payload: nothing is encoded, so only the object id and
			 * command id carry meaning.
			 */
			fun activateManualTargetingCommand() {
				// The object id and the space used for sending both come from Model.currentObject,
				// so calling this outside a model context throws instead of sending.
				if (Model.currentObject == null) throw Exception("Execute method without model context.")
				val command = SpaceCommand(Model.currentObject.id, _activateManualTargetingCommandId, protocolBuffer)
				val space = Model.currentObject.space
				protocolBuffer.flip()
				space.commandSender.sendCommand(command)
				protocolBuffer.clear()
			}
	/**
	 * Writes seven fields in a fixed order: time, staticHitPoint, target, targetHitPoint,
	 * targetIncarnation, targetPosition, hitPointWorld. That order is the wire order, so
	 * reordering these calls changes the message.
	 */
	fun aimedShotCommand(time:Int,staticHitPoint:Vector3?,target:IGameObject?,targetHitPoint:Vector3?,targetIncarnation:Short,targetPosition:Vector3?,hitPointWorld:Vector3?) {
		
				_aimedShotCommand_timeCodec.encode(protocolBuffer, time)
				_aimedShotCommand_staticHitPointCodec.encode(protocolBuffer, staticHitPoint)
				_aimedShotCommand_targetCodec.encode(protocolBuffer, target)
				_aimedShotCommand_targetHitPointCodec.encode(protocolBuffer, targetHitPoint)
				_aimedShotCommand_targetIncarnationCodec.encode(protocolBuffer, targetIncarnation)
				_aimedShotCommand_targetPositionCodec.encode(protocolBuffer, targetPosition)
				_aimedShotCommand_hitPointWorldCodec.encode(protocolBuffer, hitPointWorld)
				if (Model.currentObject == null) throw Exception("Execute method without model context.")
				val command = SpaceCommand(Model.currentObject.id, _aimedShotCommandId, protocolBuffer)
				val space = Model.currentObject.space
				// Flip runs after all encoding and before sending, so the sender sees exactly the
				// bytes written above.
				protocolBuffer.flip()
				space.commandSender.sendCommand(command)
				// Clearing after the send resets the shared buffer, so the next command starts
				// writing from empty.
				protocolBuffer.clear()
			}
	/**
	 * Carries a single Int time field as its payload.
	 */
	fun beginEnergyDrainCommand(time:Int) {
		
				_beginEnergyDrainCommand_timeCodec.encode(protocolBuffer, time)
				if (Model.currentObject == null) throw Exception("Execute method without model context.")
				val command = SpaceCommand(Model.currentObject.id, _beginEnergyDrainCommandId, protocolBuffer)
				val space = Model.currentObject.space
				protocolBuffer.flip()
				space.commandSender.sendCommand(command)
				protocolBuffer.clear()
			}
	/**
	 * Uses the same seven-field layout and order as aimedShotCommand; only the command id differs,
	 * which is how the receiver tells the two shots apart.
	 */
	fun quickShotCommand(time:Int,staticHitPoint:Vector3?,target:IGameObject?,targetHitPoint:Vector3?,targetIncarnation:Short,targetPosition:Vector3?,hitPointWorld:Vector3?) {
		
				_quickShotCommand_timeCodec.encode(protocolBuffer, time)
				_quickShotCommand_staticHitPointCodec.encode(protocolBuffer, staticHitPoint)
				_quickShotCommand_targetCodec.encode(protocolBuffer, target)
				_quickShotCommand_targetHitPointCodec.encode(protocolBuffer, targetHitPoint)
				_quickShotCommand_targetIncarnationCodec.encode(protocolBuffer, targetIncarnation)
				_quickShotCommand_targetPositionCodec.encode(protocolBuffer, targetPosition)
				_quickShotCommand_hitPointWorldCodec.encode(protocolBuffer, hitPointWorld)
				if (Model.currentObject == null) throw Exception("Execute method without model context.")
				val command = SpaceCommand(Model.currentObject.id, _quickShotCommandId, protocolBuffer)
				val space = Model.currentObject.space
				protocolBuffer.flip()
				space.commandSender.sendCommand(command)
				protocolBuffer.clear()
			}
	/**
	 * Like activateManualTargetingCommand, it has an empty payload and differs only in command id.
	 */
	fun stopManualTargetingCommand() {
		if (Model.currentObject == null) throw Exception("Execute method without model context.")
				val command = SpaceCommand(Model.currentObject.id, _stopManualTargetingCommandId, protocolBuffer)
				val space = Model.currentObject.space
				protocolBuffer.flip()
				space.commandSender.sendCommand(command)
				protocolBuffer.clear()
			}
}

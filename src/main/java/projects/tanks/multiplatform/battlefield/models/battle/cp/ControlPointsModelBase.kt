/*
 * Dispatches server-to-client calls for the control-points model and sets up its codecs.
 * Construction creates the outgoing server proxy, registers the ControlPointsCC constructor codec
 * under this model's id, and gets enum codecs for the team and point-state arguments. invoke
 * compares the incoming method id against each known id. For the matching method it reads that
 * method's arguments from the buffer in wire order. It then forwards them to the subclass through
 * the IControlPointsModelBase interface.
 */
package projects.tanks.multiplatform.battlefield.models.battle.cp

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

open class ControlPointsModelBase : Model<ControlPointsCC>() {
	private lateinit var _pointCaptureStarted_teamCodec: ICodec
	private lateinit var _pointCaptureStopped_teamCodec: ICodec
	private lateinit var _setPointState_stateCodec: ICodec
	
	protected lateinit var server: ControlPointsModelServer
	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
	
	// Subclasses are expected to implement the client interface
	private val client: IControlPointsModelBase = this as IControlPointsModelBase
	/**
	 * Identifies this model; the value becomes id and is the key for the constructor codec.
	 */
	private var modelId: Long = createInt64(375259874, -2064506790)
	val _pointCaptureStartedId: Long = createInt64(113336798, -635616124)
	val _pointCaptureStoppedId: Long = createInt64(113336798, -648481992)
	val _setPointProgressId: Long = createInt64(1656540814, -150441162)
	val _setPointStateId: Long = createInt64(93222359, 396117780)
	val _stopBattleId: Long = createInt64(1109525934, -1995327689)
	val _tankEnteredPointZoneId: Long = createInt64(1209531510, 1444573534)
	val _tankLeftPointZoneId: Long = createInt64(1944648201, 859419652)
	override var id: Long = 0
	
	
	/**
	 * initCodecs runs first, so the codecs and server proxy exist before any invoke call.
	 */
	init {
		this.initCodecs()
		this.id = modelId
	}
	
	protected fun initCodecs() {
		this.server = ControlPointsModelServer(this)
		this.modelRegistry.registerModelConstructorCodec(this.modelId, this.protocol.getCodec(TypeCodecInfo(ControlPointsCC::class, false)))
		_pointCaptureStarted_teamCodec = this.protocol.getCodec(EnumCodecInfo(BattleTeam::class, false))
		_pointCaptureStopped_teamCodec = this.protocol.getCodec(EnumCodecInfo(BattleTeam::class, false))
		_setPointState_stateCodec = this.protocol.getCodec(EnumCodecInfo(ControlPointState::class, false))
	}
	
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		if (methodId == _pointCaptureStartedId) {
			client.pointCaptureStarted(_pointCaptureStarted_teamCodec.decode(protocolBuffer) as BattleTeam)
			return
		}
		if (methodId == _pointCaptureStoppedId) {
			client.pointCaptureStopped(_pointCaptureStopped_teamCodec.decode(protocolBuffer) as BattleTeam)
			return
		}
		if (methodId == _setPointProgressId) {
			// Kotlin evaluates arguments left to right, so the point id int is read first, then
			// progress, then progress speed.
			client.setPointProgress(protocolBuffer.buffer.readInt(), protocolBuffer.buffer.readFloat(), protocolBuffer.buffer.readFloat())
			return
		}
		if (methodId == _setPointStateId) {
			// The point id is read into a local first because it precedes the state enum in the
			// buffer.
			val pointId: Int = protocolBuffer.buffer.readInt()
			client.setPointState(pointId, _setPointState_stateCodec.decode(protocolBuffer) as ControlPointState)
			return
		}
		if (methodId == _stopBattleId) {
			client.stopBattle()
			return
		}
		// Reads the point id as an int and then the tank id as an int64.
		if (methodId == _tankEnteredPointZoneId) {
			client.tankEnteredPointZone(protocolBuffer.buffer.readInt(), protocolBuffer.buffer.readInt64())
			return
		}
		// A method id that matches none of these checks returns without reading the buffer.
		if (methodId == _tankLeftPointZoneId) {
			client.tankLeftPointZone(protocolBuffer.buffer.readInt(), protocolBuffer.buffer.readInt64())
			return
		}
	}
}

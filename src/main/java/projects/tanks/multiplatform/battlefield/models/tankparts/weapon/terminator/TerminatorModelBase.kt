/*
 * Turns incoming remote calls for the Terminator model into calls on its ITerminatorModelBase
 * methods. Construction looks up the protocol and registry services, registers the TerminatorCC
 * constructor codec under the model id, and fetches one codec for each decoded argument. invoke
 * then matches the method id, decodes the arguments in a fixed order and passes them to the
 * subclass, which must implement ITerminatorModelBase.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.terminator

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class TerminatorModelBase:Model<TerminatorCC>() {
	val protocol:IProtocol by ServiceDelegate(IProtocol::class, null)

	val modelRegistry:ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

	private lateinit var _primaryRemoteCharge_shooterCodec:ICodec
	private lateinit var _primaryRemoteDummy_shooterCodec:ICodec
	private lateinit var _primaryRemoteShot_shooterCodec:ICodec
	private lateinit var _primaryRemoteShot_staticHitPointCodec:ICodec
	private lateinit var _primaryRemoteShot_targetHitPointsCodec:ICodec
	private lateinit var _primaryRemoteShot_targetsCodec:ICodec
	private lateinit var _secondaryRemoteHide_shootersCodec:ICodec
	private lateinit var _secondaryRemoteOpen_shooterCodec:ICodec

	protected lateinit var server:TerminatorModelServer

	/**
	 * Same object as this, typed as the interface so invoke can call the callbacks.
	 */
	private val client:ITerminatorModelBase
	private var modelId:Long
	val _primaryRemoteChargeId:Long
	val _primaryRemoteDummyId:Long
	val _primaryRemoteShotId:Long
	val _secondaryRemoteHideId:Long
	val _secondaryRemoteOpenId:Long
	/**
	 * Declared before the init block, so its zero initializer runs first and the model id assigned
	 * there is kept.
	 */
	override var id:Long = 0

	init {
		// The cast throws ClassCastException at construction if a subclass does not implement
		// ITerminatorModelBase.
		client = this as ITerminatorModelBase
		modelId = createInt64(1596182265, -1705134735)
		_primaryRemoteChargeId = createInt64(1223833855, -1906776616)
		_primaryRemoteDummyId = createInt64(653258149, 752923388)
		_primaryRemoteShotId = createInt64(1641495142, 114693918)
		_secondaryRemoteHideId = createInt64(1755383946, -1270349656)
		_secondaryRemoteOpenId = createInt64(1755383946, -1270564960)
		// Runs during construction, so the protocol and registry services must already be
		// resolvable; id is still zero at this point.
		initCodecs()
		id = modelId
	}

	protected fun initCodecs() {
		server = TerminatorModelServer(this)

		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(TerminatorCC::class, false)))

		_primaryRemoteCharge_shooterCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
		_primaryRemoteDummy_shooterCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
		_primaryRemoteShot_shooterCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
		// Only this codec and the two list codecs get true here, and they match the nullable
		// parameters of primaryRemoteShot.
		_primaryRemoteShot_staticHitPointCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, true))
		_primaryRemoteShot_targetsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(IGameObject::class, false), true))
		_primaryRemoteShot_targetHitPointsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Vector3::class, false), true))
		_secondaryRemoteHide_shootersCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
		_secondaryRemoteOpen_shooterCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
	}

	/**
	 * The checks are separate ifs, so a method id matching none of the five is ignored. Arguments
	 * are consumed in sequence from protocolBuffer, so the decode order here fixes the expected
	 * layout.
	 */
	override fun invoke(methodId:Long, protocolBuffer:ProtocolBuffer) {
		if (methodId.equals(_primaryRemoteChargeId)) {
			// The shooter is decoded first, then the barrel index is read as a raw int straight
			// from the underlying buffer rather than through a codec.
			client.primaryRemoteCharge(_primaryRemoteCharge_shooterCodec.decode(protocolBuffer) as IGameObject, protocolBuffer.buffer.readInt())
		}

		if (methodId.equals(_primaryRemoteDummyId)) {
			client.primaryRemoteDummy(_primaryRemoteDummy_shooterCodec.decode(protocolBuffer) as IGameObject, protocolBuffer.buffer.readInt())
		}

		if (methodId.equals(_primaryRemoteShotId)) {
			var shooter = _primaryRemoteShot_shooterCodec.decode(protocolBuffer) as IGameObject
			// Order matters here: shooter, static hit point, targets, target hit points, then the
			// barrel index int; swapping any step would misread every later field.
			val staticHitPoint = _primaryRemoteShot_staticHitPointCodec.decode(protocolBuffer) as Vector3?
			val targets = _primaryRemoteShot_targetsCodec.decode(protocolBuffer) as List<IGameObject>?
			val targetHitPoints = _primaryRemoteShot_targetHitPointsCodec.decode(protocolBuffer) as List<Vector3?>?
			client.primaryRemoteShot(shooter, staticHitPoint, targets, targetHitPoints, protocolBuffer.buffer.readInt())
		}

		if (methodId.equals(_secondaryRemoteHideId)) {
			// Hide and open carry only the shooter, with no barrel index.
			client.secondaryRemoteHide(_secondaryRemoteHide_shootersCodec.decode(protocolBuffer) as IGameObject)
		}

		if (methodId.equals(_secondaryRemoteOpenId)) {
			client.secondaryRemoteOpen(_secondaryRemoteOpen_shooterCodec.decode(protocolBuffer) as IGameObject)
		}
	}
}

/*
 * Decodes shooting commands from a protocol buffer and forwards them to this same object, viewed
 * as IShellWeaponCommunicationModelBase. Construction resolves the protocol service, builds the
 * server helper, fetches one codec per encoded parameter, and then sets id from modelId. invoke
 * picks a branch by comparing the incoming method id with three fixed ids, reads each parameter in
 * stream order, and calls the matching client method.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.shell

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.TargetPosition

open class ShellWeaponCommunicationModelBase() : Model<Unit>() {
	protected lateinit var server: ShellWeaponCommunicationModelServer
	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
	// Subclasses are expected to implement the client interface.
	private val client = this as IShellWeaponCommunicationModelBase
	/**
	 * id is copied from modelId, and invoke compares incoming method ids against the three
	 * constants that follow.
	 */
	private var modelId: Long = createInt64(288784246, 84754739)
	val _shootId: Long = createInt64(272048587, 295381737)
	val _shootDummyId: Long = createInt64(614158399, -327996881)
	val _shootWithTargetId: Long = createInt64(1963572121, 467312018)
	/**
	 * One codec is kept per parameter even where types repeat, for example three Vector3 codecs;
	 * all of them are lateinit and set only by initCodecs.
	 */
	private lateinit var _shoot_barrelIndexCodec: ICodec

	private lateinit var _shoot_directionCodec: ICodec

	private lateinit var _shootDummy_barrelIndexCodec: ICodec

	private lateinit var _shootWithTarget_barrelIndexCodec: ICodec

	private lateinit var _shootWithTarget_directionCodec: ICodec

	private lateinit var _shootWithTarget_targetCodec: ICodec

	private lateinit var _shootWithTarget_localTargetPointCodec: ICodec

	override var id: Long = 0L

	/**
	 * This runs after the property initializers above, so modelId already holds its value, and
	 * every codec is ready before any invoke call.
	 */
	init {
		initCodecs() 
		id = modelId
	}

	protected fun initCodecs() {
		server = ShellWeaponCommunicationModelServer(this)
		_shoot_barrelIndexCodec=protocol.getCodec(TypeCodecInfo(Byte::class,false))
		_shoot_directionCodec=protocol.getCodec(TypeCodecInfo(Vector3::class,false))
		_shootDummy_barrelIndexCodec=protocol.getCodec(TypeCodecInfo(Byte::class,false))
		_shootWithTarget_barrelIndexCodec=protocol.getCodec(TypeCodecInfo(Byte::class,false))
		_shootWithTarget_directionCodec=protocol.getCodec(TypeCodecInfo(Vector3::class,false))
		_shootWithTarget_targetCodec=protocol.getCodec(TypeCodecInfo(TargetPosition::class,false))
		_shootWithTarget_localTargetPointCodec=protocol.getCodec(TypeCodecInfo(Vector3::class,false))
	}

	/**
	 * An id that matches none of the three branches falls through without reading the buffer or
	 * calling the client.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		if (methodId == _shootId) {
			val barrelIndex = _shoot_barrelIndexCodec.decode(protocolBuffer) as Byte
			// The shot id is read as a raw int straight from the underlying buffer rather than
			// through a codec, so in the stream it sits between the barrel index and the
			// direction.
			val shotId = protocolBuffer.buffer.readInt()
			val direction = _shoot_directionCodec.decode(protocolBuffer) as Vector3
			client.shoot(barrelIndex, shotId, direction)
			return
		}
		if (methodId == _shootDummyId) {
			val barrelIndex = _shootDummy_barrelIndexCodec.decode(protocolBuffer) as Byte
			client.shootDummy(barrelIndex)
			return
		}
		// The values are read in a fixed order: barrel index, shot id, direction, target, then
		// local target point. Any other order would misread the stream.
		if (methodId == _shootWithTargetId) {
			val barrelIndex = _shootWithTarget_barrelIndexCodec.decode(protocolBuffer) as Byte
			val shotId = protocolBuffer.buffer.readInt()
			val direction = _shootWithTarget_directionCodec.decode(protocolBuffer) as Vector3
			val target = _shootWithTarget_targetCodec.decode(protocolBuffer) as TargetPosition
			val localTargetPoint = _shootWithTarget_localTargetPointCodec.decode(protocolBuffer) as Vector3
			client.shootWithTarget(barrelIndex, shotId, direction, target, localTargetPoint)
			return
		}
	}
}

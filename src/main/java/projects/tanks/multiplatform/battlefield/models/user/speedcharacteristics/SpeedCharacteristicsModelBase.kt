/*
 * Links the speed characteristics model to the protocol layer. Construction registers a codec for
 * SpeedCharacteristicsCC under this model's id. Incoming calls arrive through invoke, which
 * decodes the arguments and passes them to the subclass's setSpecification. A subclass must
 * implement ISpeedCharacteristicsModelBase.
 */
package projects.tanks.multiplatform.battlefield.models.user.speedcharacteristics

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class SpeedCharacteristicsModelBase: Model<SpeedCharacteristicsCC>() {
	protected lateinit var server: SpeedCharacteristicsModelServer

	val protocol: IProtocol by ServiceDelegate()

	val modelRegistry: ModelRegistry by ServiceDelegate()

	/**
	 * The cast runs during construction, so a subclass that does not implement the interface fails
	 * when it is instantiated, not when a call arrives.
	 */
	private val client = this as ISpeedCharacteristicsModelBase
	private var modelId: Long = createInt64(1667805908, -902263720)
	private val _setSpecificationId: Long = createInt64(2130096710, 1381807086)

	override var id: Long = 0
	/**
	 * This block runs after modelId and _setSpecificationId are initialized, because they are
	 * declared above it. initCodecs also assigns the lateinit server here, before any other code
	 * can use it.
	 */
	init {
		initCodecs()
		this.id = modelId
	}

	fun get_setSpecificationId(): Long {
		return _setSpecificationId
	}

	protected fun initCodecs() {
		this.server = SpeedCharacteristicsModelServer(this)
		this.modelRegistry.registerModelConstructorCodec(modelId,
		this.protocol.getCodec(TypeCodecInfo(SpeedCharacteristicsCC::class, false)))
	}

	/**
	 * Kotlin evaluates arguments left to right, so the wire order is maxSpeed, maxTurnSpeed,
	 * maxTurretRotationSpeed, acceleration, then a short specificationId. Any other methodId is
	 * ignored without error.
	 */
	override operator fun invoke(methodId: Long,protocolBuffer: ProtocolBuffer) {
		if (methodId == _setSpecificationId) {
			this.client.setSpecification(protocolBuffer.buffer.readFloat(), protocolBuffer.buffer.readFloat(), protocolBuffer.buffer.readFloat(), protocolBuffer.buffer.readFloat(), protocolBuffer.buffer.readShort())
		}
	}

}

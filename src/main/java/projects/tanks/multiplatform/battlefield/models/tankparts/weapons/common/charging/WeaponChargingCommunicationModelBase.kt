/*
 * Routes server-to-client charging commands. Each incoming method id is matched against two fixed
 * ids, and its single Int argument is read and passed to the subclass's handleChargingStart or
 * handleChargingFinish. It also creates the WeaponChargingCommunicationModelServer used to send
 * charging events back. It has no constructor data, being a Model<Unit>, so no codec is
 * registered.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.charging

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class WeaponChargingCommunicationModelBase : Model<Unit>()  {
	protected lateinit var server: WeaponChargingCommunicationModelServer

	val protocol: IProtocol by ServiceDelegate(IProtocol::class)

	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

	// Subclasses implement the client interface.
	private val client: IWeaponChargingCommunicationModelBase

	private var _id: Long
	override var id: Long
		get() = _id
		set(value) { _id = value }
	private var modelId: Long
	val _handleChargingFinishId: Long
	val _handleChargingStartId: Long

	init {
		// Subclasses must implement IWeaponChargingCommunicationModelBase, or this cast throws
		// ClassCastException during construction.
		client = this as IWeaponChargingCommunicationModelBase
		modelId = createInt64(1249124405, 67678961)
		_handleChargingFinishId = createInt64(1333946959, 1231462256)
		_handleChargingStartId = createInt64(95516785, 249691333)
		initCodecs()
		_id = modelId
	}

	protected fun initCodecs() {
		server = WeaponChargingCommunicationModelServer(this)
	}
	/**
	 * An unknown method id is ignored and leaves the buffer unread, while a known one consumes
	 * exactly one Int.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		if (methodId == _handleChargingFinishId) {
			client.handleChargingFinish(protocolBuffer.buffer.readInt())
		} else if (methodId == _handleChargingStartId) {
			client.handleChargingStart(protocolBuffer.buffer.readInt())
		}
	}
	
}

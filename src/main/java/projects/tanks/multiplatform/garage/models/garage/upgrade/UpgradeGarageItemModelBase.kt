/*
 * Base upgrade model that builds its server sender during construction and passes incoming server
 * calls to the client interface it casts itself to. The only method id handled is
 * _itemAlreadyUpgradedId, whose single int argument goes to itemAlreadyUpgraded. Any other id is
 * ignored.
 */
package projects.tanks.multiplatform.garage.models.garage.upgrade

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class UpgradeGarageItemModelBase : Model<Unit>() {
	//region services

	val modelRegistry by ServiceDelegate(ModelRegistry::class)
	val protocol by ServiceDelegate(IProtocol::class)

	//endregion

	//region variables

	private val client: IUpgradeGarageItemModelBase = this as IUpgradeGarageItemModelBase

	lateinit var server: UpgradeGarageItemModelServer
		protected set

	private var modelId: Long = run {
		createInt64(293210276, -627719811)
	}

	val _itemAlreadyUpgradedId = createInt64(2126423224, -768730341)

	override var id: Long = modelId

	//endregion

	init { initCodecs() }

	//region protected

	protected fun initCodecs() {
		server = UpgradeGarageItemModelServer(this)
	}

	//endregion

	override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		when (methodId) {
			// The int is read straight from the underlying buffer, without a codec, and passed as
			// the expected price.
			_itemAlreadyUpgradedId -> client.itemAlreadyUpgraded(protocolBuffer.buffer.readInt())
		}
	}
}

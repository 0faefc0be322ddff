/*
 * Sets up the resistances model at construction. It checks that the object implements
 * ITankResistancesModelBase, creates the server wrapper and registers the TankResistancesCC codec
 * with the model registry under modelId. invoke does nothing with incoming calls, which matches
 * the client interface having no methods.
 */
package projects.tanks.multiplatform.battlefield.models.user.resistance

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class TankResistancesModelBase : Model<TankResistancesCC>() {

	protected lateinit var server: TankResistancesModelServer
	
	val protocol: IProtocol by ServiceDelegate(IProtocol::class)
	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

	private val client: ITankResistancesModelBase

	private var modelId: Long = createInt64(1659531301, -819911951)

	override var id: Long = 0

	init {
		
		client = this as ITankResistancesModelBase

		initCodecs();
		// id is assigned only after initCodecs, which is safe because registration uses modelId
		// directly rather than id.
		id = modelId
	}

	protected fun initCodecs() {
		server = TankResistancesModelServer(this);
		modelRegistry.registerModelConstructorCodec(
			modelId,
			protocol.getCodec(TypeCodecInfo(TankResistancesCC::class, false)));
	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		
	}

	
}

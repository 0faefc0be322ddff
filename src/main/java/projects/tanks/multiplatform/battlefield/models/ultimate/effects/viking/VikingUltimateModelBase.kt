/*
 * Decodes Viking ultimate calls from the server and hands them to the client code. Construction
 * registers the VikingUltimateCC codec under the model id, builds codecs for one game object and
 * for a list of them, and creates the server object. invoke matches the method id, decodes the
 * user and the tanks, and calls showUltimateUsed on the subclass.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.viking

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class VikingUltimateModelBase() : Model<VikingUltimateCC>() {

	val protocol: IProtocol by ServiceDelegate()
	val modelRegistry: ModelRegistry by ServiceDelegate()

	private lateinit var _showUltimateUsed_tanksCodec: ICodec
	private lateinit var _showUltimateUsed_userCodec: ICodec


	protected lateinit var server: VikingUltimateModelServer

	/**
	 * The cast runs at construction, so every subclass must implement IVikingUltimateModelBase or
	 * creation fails.
	 */
	private val client: IVikingUltimateModelBase = this as IVikingUltimateModelBase
	private var modelId: Long = createInt64(1758244583, 2134467693)
	private val _showUltimateUsedId: Long = createInt64(2098195752, 1753335667)

	override var id: Long = 0

	/**
	 * Kotlin runs initialisers in declaration order, so modelId and the method id are already set
	 * when this block runs.
	 */
	init {
		initCodecs()
		id = this.modelId
	}

	protected fun initCodecs() {
		server = VikingUltimateModelServer(this)

		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(VikingUltimateCC::class, false)))

		_showUltimateUsed_userCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
		_showUltimateUsed_tanksCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(IGameObject::class, false), false))

	}

	fun get_showUltimateUsedId(): Long {
		return _showUltimateUsedId
	}

	/**
	 * Any other method id falls through the when and is ignored without error.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		when(methodId) {
			this._showUltimateUsedId -> {
				// The user is decoded before the tanks, and this order must match the order of the
				// values in the buffer.
				val user: IGameObject = _showUltimateUsed_userCodec.decode(protocolBuffer) as IGameObject
				val tanks: List<IGameObject> = _showUltimateUsed_tanksCodec.decode(protocolBuffer) as List<IGameObject>
				client.showUltimateUsed(user, tanks)
			}
		}
	}

}

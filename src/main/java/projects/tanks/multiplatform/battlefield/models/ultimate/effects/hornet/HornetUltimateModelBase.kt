/*
 * Receives server calls for the hornet ultimate and passes them to a subclass. Construction
 * registers the HornetUltimateCC codec under this model's id, builds codecs for a single game
 * object and a game-object list, and creates the server companion. Incoming showUltimateUsed calls
 * are decoded and forwarded through the IHornetUltimateModelBase view of this object.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.hornet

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

open class HornetUltimateModelBase : Model<HornetUltimateCC>() {

    val protocol: IProtocol by ServiceDelegate()
    val modelRegistry: ModelRegistry by ServiceDelegate()

    private lateinit var _showUltimateUsed_tanksCodec: ICodec
    private lateinit var _showUltimateUsed_userCodec: ICodec
    protected lateinit var server:HornetUltimateModelServer

    /**
     * The cast is evaluated during subclass construction. A subclass that lacks
     * IHornetUltimateModelBase fails right there with ClassCastException.
     */
    private val client: IHornetUltimateModelBase = this as IHornetUltimateModelBase

    private var modelId = createInt64(1679670805, -112284013)
    val _showUltimateUsedId: Long = createInt64(1272053686, 1589697139) // showUltimateUsed

    override var id: Long = 0
    /**
     * Placed after the modelId initializer so that registration uses the real id; setting id here
     * replaces the 0 given above.
     */
    init {
        initCodecs()
        id = modelId
    }

    /**
     * Init codecs
     */
    protected fun initCodecs() {
        server = HornetUltimateModelServer(this)

        modelRegistry.registerModelConstructorCodec(
            modelId,
            protocol.getCodec(TypeCodecInfo(HornetUltimateCC::class, false))
        )

        _showUltimateUsed_userCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))

        _showUltimateUsed_tanksCodec = protocol.getCodec(
            ListCodecInfo(TypeCodecInfo(IGameObject::class, false), false)
        )
    }

    // Decodes the arguments of an incoming method call and dispatches it to the client
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _showUltimateUsedId -> {
                // The user is decoded before the list even though the list codec is declared
                // first. Only the decode order has to match the incoming data, and other methodIds
                // are ignored.
                val user = _showUltimateUsed_userCodec.decode(protocolBuffer) as IGameObject
                val tanks = _showUltimateUsed_tanksCodec.decode(protocolBuffer) as List<IGameObject>
            client.showUltimateUsed(user, tanks)
            }
        }
    }
}

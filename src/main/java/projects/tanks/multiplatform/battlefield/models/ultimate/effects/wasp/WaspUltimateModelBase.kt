/*
 * Decodes server-to-client calls for the Wasp ultimate effect and passes them to the implementing
 * client. Construction registers the WaspUltimateCC constructor codec under the model id, builds
 * the argument codecs and creates a WaspUltimateModelServer. invoke then matches the incoming
 * method id and hands the decoded tank and its list of inspired tanks to showUltimateUsed.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.wasp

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

open class WaspUltimateModelBase : Model<WaspUltimateCC>() {
    private lateinit var _showUltimateUsed_tankObjectCodec: ICodec
    private lateinit var _showUltimateUsed_tanksInspiredCodec: ICodec

    protected lateinit var server: WaspUltimateModelServer

    private var modelId: Long

    val _showUltimateUsedId: Long = createInt64(35469051, -1124131565)

    /**
     * The cast runs during construction, so a subclass that does not implement
     * IWaspUltimateModelBase fails with a ClassCastException when it is created.
     */
    private val client: IWaspUltimateModelBase = this as IWaspUltimateModelBase

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    override var id: Long = 0
    /**
     * This block runs after the property initializers above it, so protocol, modelRegistry and
     * client already exist when initCodecs uses them.
     */
    init {
        this.modelId = createInt64(706050434, 1960652493)

        this.initCodecs()

        this.id = modelId
    }

    protected fun initCodecs() {
        this.server = WaspUltimateModelServer(this)

        modelRegistry.registerModelConstructorCodec(
            modelId,
            protocol.getCodec(TypeCodecInfo(WaspUltimateCC::class, false)
            )
        )

        this._showUltimateUsed_tankObjectCodec = protocol.getCodec(
            TypeCodecInfo(
                IGameObject::class,
                false
            )
        )

        this._showUltimateUsed_tanksInspiredCodec = protocol.getCodec(
            ListCodecInfo(
                TypeCodecInfo(
                    IGameObject::class,
                    false
                ), false
            )
        )
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _showUltimateUsedId) {
            // Arguments are read from the buffer in sequence, tank first and then the list, so the
            // decodes must stay in this order; other method ids are ignored.
            val tank = _showUltimateUsed_tankObjectCodec.decode(protocolBuffer) as IGameObject
            val tanksInspired = this._showUltimateUsed_tanksInspiredCodec.decode(protocolBuffer) as List<IGameObject>
            client.showUltimateUsed(tank, tanksInspired)
        }
    }
}

/*
 * Sets up the available-skins item model. The constructor creates its
 * AvailableSkinsItemModelServer, registers the AvailableSkinsCC codec under the model id, then
 * assigns that id. No incoming method ids are handled, so invoke does nothing for any id.
 */
package projects.tanks.multiplatform.garage.skins

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

public open class AvailableSkinsItemModelBase : Model<AvailableSkinsCC> {
    public val protocol: IProtocol by ServiceDelegate()

    public val modelRegistry: ModelRegistry by ServiceDelegate()

    /**
     * A concrete subclass must implement IAvailableSkinsItemModelBase, or construction throws
     * ClassCastException.
     */
    private val client = this as IAvailableSkinsItemModelBase

  private var modelId: Long = createInt64( 1212548768, -1645485380)

  protected lateinit var server: AvailableSkinsItemModelServer

    public constructor() : super() {
        initCodecs()
        this.id = modelId
    }



    protected fun initCodecs() {
        this.server = AvailableSkinsItemModelServer(this)
        // Keyed by the same modelId that the constructor assigns to id right after this call.
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(AvailableSkinsCC::class, false)))
    }

  override var id: Long = 0L
        get() = field
        set(value) {
            field = value
        }

  @Suppress("UNCHECKED_CAST") override operator fun invoke(methodId: Long, protocolBuffer:
      ProtocolBuffer) {
        when (methodId) {
        }
    }
}

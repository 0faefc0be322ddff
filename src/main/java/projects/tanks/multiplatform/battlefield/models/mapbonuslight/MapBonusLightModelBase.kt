/*
 * Base model for the map bonus light. On construction it fixes its model id, creates its server
 * proxy and registers a codec for MapBonusLightCC under that id.
 */
package projects.tanks.multiplatform.battlefield.models.mapbonuslight

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

public open class MapBonusLightModelBase : Model<MapBonusLightCC>() {
  protected lateinit var server: MapBonusLightModelServer

  public val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  public val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  private val client: IMapBonusLightModelBase

  private var modelId: Long

  public override var id: Long = 0L

  init {
    // This cast throws ClassCastException unless the concrete subclass implements
    // IMapBonusLightModelBase.
    this.client = this as IMapBonusLightModelBase
    // modelId must be set before initCodecs, which registers the codec under it; id then copies
    // the same value.
    this.modelId = createInt64(393217538, 1110646825)
    initCodecs()
    this.id = modelId
  }

  protected fun initCodecs() {
    server = MapBonusLightModelServer(this)
    // Maps this model's id to the protocol codec for MapBonusLightCC.
    modelRegistry.registerModelConstructorCodec(modelId,
        protocol.getCodec(TypeCodecInfo(MapBonusLightCC::class, false)))
  }

  /**
   * The body is empty, so calls routed here have no effect for any methodId.
   */
  public override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
  }
}

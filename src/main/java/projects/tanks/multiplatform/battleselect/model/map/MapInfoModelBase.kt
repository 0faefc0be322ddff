/*
 * Sets up the map-info model. It assigns its fixed id, creates its server helper and registers a
 * decoder for MapInfoCC as its constructor data. invoke ignores every incoming method.
 */
package projects.tanks.multiplatform.battleselect.model.map

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class MapInfoModelBase() : Model<MapInfoCC>() {
  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
  val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  /**
   * The cast throws ClassCastException unless the subclass implements IMapInfoModelBase.
   */
  private val client: IMapInfoModelBase = this as IMapInfoModelBase
  override var id: Long = 0
  protected lateinit var server: MapInfoModelServer
  private var modelId: Long = createInt64(1260204725, -1362969538)
  init {
    initCodecs()
    id = modelId
  }
  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
  }
  protected fun initCodecs() {
    server = MapInfoModelServer(this)
    // The codec is keyed by modelId, so the registry can decode this model's constructor data into
    // MapInfoCC.
    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(MapInfoCC::class, false)))
  }
}

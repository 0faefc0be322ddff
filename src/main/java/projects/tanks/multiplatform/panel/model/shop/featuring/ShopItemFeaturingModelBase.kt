/*
 * Client model bound to a fixed 64-bit id. Construction creates its server helper, registers a
 * ShopItemFeaturingCC constructor codec under that id, and then sets id. Incoming calls are
 * ignored.
 */
package projects.tanks.multiplatform.panel.model.shop.featuring

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

public open class ShopItemFeaturingModelBase() : Model<ShopItemFeaturingCC>() {
  private val client: IShopItemFeaturingModelBase

  protected lateinit var server: ShopItemFeaturingModelServer

  public val protocol: IProtocol by ServiceDelegate<IProtocol>()

  public val modelRegistry: ModelRegistry by ServiceDelegate<ModelRegistry>()

  private var modelId: Long = createInt64(1418336240, 1735229935)

  override var id: Long = 0
  /**
   * Kotlin runs initializers in declaration order, so modelId must stay above this block because
   * initCodecs reads it. The cast throws if a subclass does not implement the interface.
   */
  init {
    client = this as IShopItemFeaturingModelBase
    initCodecs()
    id = modelId
  }

  protected fun initCodecs() {
    server = ShopItemFeaturingModelServer(this)
    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ShopItemFeaturingCC::class, false)
    ))
  }

  /**
   * Accepts any method id and leaves the buffer unread.
   */
  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
  }
}

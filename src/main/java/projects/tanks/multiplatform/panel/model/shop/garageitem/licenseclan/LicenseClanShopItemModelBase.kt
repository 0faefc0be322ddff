/*
 * Client model with Unit as its constructor data and a fixed 64-bit id. Construction creates the
 * server helper and sets id, but registers no codec. Incoming calls are ignored.
 */
package projects.tanks.multiplatform.panel.model.shop.garageitem.licenseclan

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

public open class LicenseClanShopItemModelBase() : Model<Unit>() {
  private val client: ILicenseClanShopItemModelBase

  protected lateinit var server: LicenseClanShopItemModelServer

  public val protocol: IProtocol by ServiceDelegate<IProtocol>()

  public val modelRegistry: ModelRegistry by ServiceDelegate<ModelRegistry>()

  private var modelId: Long = createInt64(342831337, -415928029)

  override var id: Long = 0
  /**
   * This block runs after the property initializers above, so modelId is already set. The cast
   * throws if a subclass does not implement the marker interface.
   */
  init {
    client = this as ILicenseClanShopItemModelBase
    initCodecs()
    id = modelId
  }

  protected fun initCodecs() {
    server = LicenseClanShopItemModelServer(this)
  }

  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
  }
}

/*
 * Client-side base for the available-items model. Construction first casts this to
 * IAvailableItemsModelBase, which throws if a subclass does not implement it. It then builds the
 * server proxy and a list codec for GarageItemInfo and sets id. invoke handles only the
 * show-available-items method id and ignores any other id. For that id it decodes the buffer into
 * a list and hands it to the subclass.
 */
package projects.tanks.multiplatform.panel.model.garage.availableitems

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.panel.model.garage.GarageItemInfo

open class AvailableItemsModelBase: Model<Unit>() {
  protected lateinit var server: AvailableItemsModelServer
  private var modelId: Long = createInt64(1203966282, 1135370561)

  // subclasses are expected to implement the client interface
  private val client: IAvailableItemsModelBase = this as IAvailableItemsModelBase
  override var id: Long = 0

  val _showAvailableItemsId: Long = createInt64(1961101871, -1859061910)

  val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  private lateinit var _showAvailableItems_itemsCodec: ICodec
  /**
   * This needs the protocol service at construction, because initCodecs fetches a codec from it.
   */
  init {
    initCodecs()
    this.id = modelId;
  }

  protected fun initCodecs() {
    server = AvailableItemsModelServer(this);
      // Builds a list codec whose elements are encoded with the GarageItemInfo type codec.
      _showAvailableItems_itemsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(GarageItemInfo::class, false), false));
  }

  open override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    when (methodId) {
      _showAvailableItemsId -> {
        // Decodes the whole list before calling the client, and the cast to List<GarageItemInfo>
        // is unchecked.
        client.showAvailableItems(_showAvailableItems_itemsCodec.decode(protocolBuffer) as List<GarageItemInfo>)
      }
    }
  }

}

/*
 * Receives lootbox messages from the server and sends open requests back. On construction it binds
 * itself as its own ILootBoxModelBase client, then builds the outgoing server stub and the codec
 * for reward lists, and only then takes its fixed model id. invoke sends each incoming method id
 * to the matching client callback.
 */
package projects.tanks.multiplatform.garage.models.item.container.lootbox

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.garage.models.item.container.ContainerGivenItem

 open class LootBoxModelBase : Model<Unit>() {
private lateinit var _openSuccessful_rewardsCodec: ICodec 
lateinit var server: LootBoxModelServer 
    protected set
   val protocol by ServiceDelegate(IProtocol::class)
   val modelRegistry by ServiceDelegate(ModelRegistry::class)
    private val client: ILootBoxModelBase;
private var modelId: Long = createInt64(1980083488, 639502934);
val _openSuccessfulId = createInt64(910382979, 820768829)
val _updateCountId = createInt64(447542744, 65837337)
override var id: Long = 0
  init {  
      // Subclasses must implement ILootBoxModelBase, or this cast fails and construction throws.
      client = this as ILootBoxModelBase 
      initCodecs()
      this.id=modelId
  }

  protected fun initCodecs(){
      server = LootBoxModelServer(this)
_openSuccessful_rewardsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(ContainerGivenItem::class, false), false));
}

  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
 // Ids that match neither method are ignored.
 when(methodId){
  _openSuccessfulId -> client.openSuccessful(_openSuccessful_rewardsCodec.decode(protocolBuffer) as List<ContainerGivenItem>)
  // The count is read straight from the raw buffer, not through a codec.
  _updateCountId -> client.updateCount(protocolBuffer.buffer.readInt())
  
    }  }

}

/*
 * Dispatches incoming news calls to the subclass. Construction builds NewsShowingModelServer,
 * registers the NewsShowingCC codec under this model's id and fetches a NewsItemData codec. invoke
 * then routes removeNewsItem and sendNewsItem by method id and ignores other ids.
 */
package projects.tanks.multiplatform.chat.models.news.showing

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class NewsShowingModelBase() : Model<NewsShowingCC>() {

   private lateinit var _sendNewsItem_newsItemDataCodec: ICodec
   protected lateinit var server: NewsShowingModelServer

   val protocol: IProtocol by ServiceDelegate()

   val modelRegistry: ModelRegistry by ServiceDelegate()

   /**
    * A subclass must implement INewsShowingModelBase, or this cast throws ClassCastException
    * during construction.
    */
   private val client: INewsShowingModelBase = this as INewsShowingModelBase

   private var modelId: Long = createInt64( 202181824, -248161435 )

   val _removeNewsItemId = createInt64( 364381846, -771941222 )

   val _sendNewsItemId = createInt64( 73337788, -905524322 )

   /**
    * Must follow modelId, since initializers run in source order.
    */
   init {
      initCodecs()
   }

   override var id: Long = modelId

   protected fun initCodecs() {
      this.server = NewsShowingModelServer( this )
      modelRegistry.registerModelConstructorCodec( modelId, protocol.getCodec( TypeCodecInfo( NewsShowingCC::class, false ) ) )
      _sendNewsItem_newsItemDataCodec = protocol.getCodec( TypeCodecInfo( NewsItemData::class, false ) )
   }

   override fun invoke( methodId: Long, protocolBuffer: ProtocolBuffer ) {
      when( methodId ) {
         _removeNewsItemId -> {
            // The item id is read as a raw 64-bit value straight from the buffer, without a codec.
            client.removeNewsItem( protocolBuffer.buffer.readInt64() )
         }
         _sendNewsItemId -> {
            client.sendNewsItem( _sendNewsItem_newsItemDataCodec.decode( protocolBuffer ) as NewsItemData )
         }
      }
   }
}

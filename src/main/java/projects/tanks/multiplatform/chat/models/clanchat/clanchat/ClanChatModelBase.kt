/*
 * Dispatches incoming clan chat calls to the subclass. Construction builds the outgoing
 * ClanChatModelServer, registers the ClanChatCC codec under this model's id, and fetches codecs
 * for a ChatMessage and for a list of them. invoke then picks a codec by method id and calls
 * receiveMessage or showMessagesHistory.
 */
package projects.tanks.multiplatform.chat.models.clanchat.clanchat

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.chat.types.ChatMessage

open class ClanChatModelBase() : Model<ClanChatCC>() {

   private lateinit var _receiveMessage_messageCodec: ICodec
   private lateinit var _showMessagesHistory_chatMessagesCodec: ICodec
   protected lateinit var server: ClanChatModelServer

   val protocol: IProtocol by ServiceDelegate()

   val modelRegistry: ModelRegistry by ServiceDelegate()

   /**
    * The cast runs during construction, so a subclass that does not implement IClanChatModelBase
    * fails with ClassCastException as soon as it is created.
    */
   private val client: IClanChatModelBase = this as IClanChatModelBase

   private var modelId: Long = createInt64( 207484105, -2003218757 )

   val _receiveMessageId = createInt64( 1427006127, 1489654476 )

   val _showMessagesHistoryId = createInt64( 485375957, -1291947355 )

   /**
    * Initializers run in source order, so this block must stay below modelId; placed above it,
    * modelId would still be 0 when the constructor codec is registered.
    */
   init {
      initCodecs()
   }

   override var id: Long = modelId

   protected fun initCodecs() {
      this.server = ClanChatModelServer( this )
      modelRegistry.registerModelConstructorCodec( modelId, protocol.getCodec( TypeCodecInfo( ClanChatCC::class, false ) ) )
      _receiveMessage_messageCodec = protocol.getCodec( TypeCodecInfo( ChatMessage::class, false ) )
      _showMessagesHistory_chatMessagesCodec = protocol.getCodec( ListCodecInfo( TypeCodecInfo( ChatMessage::class, false ), false ) )
   }

   override fun invoke( methodId: Long, protocolBuffer: ProtocolBuffer ) {
      // Ids matching neither branch are ignored without error.
      when( methodId ) {
         _receiveMessageId -> {
            client.receiveMessage( _receiveMessage_messageCodec.decode( protocolBuffer ) as ChatMessage )
         }
         _showMessagesHistoryId -> {
            client.showMessagesHistory( _showMessagesHistory_chatMessagesCodec.decode( protocolBuffer ) as List<ChatMessage> )
         }
      }
   }
}

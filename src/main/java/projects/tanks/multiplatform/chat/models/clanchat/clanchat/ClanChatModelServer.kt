/*
 * Sends the clan chat sendMessage call to the server. Codecs for both string arguments are fetched
 * once at construction. Each call encodes into the buffer taken from Model.modelProtocolBuffer,
 * wraps it in a SpaceCommand addressed to Model.currentObject, and passes it to that object's
 * space command sender.
 */
package projects.tanks.multiplatform.chat.models.clanchat.clanchat

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ClanChatModelServer( private var model: IModel ) {

   private val protocol: IProtocol by ServiceDelegate()

   val _sendMessageId = createInt64( 1827913852, -359795897 )

   private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

   private var _sendMessage_targetUserNameCodec: ICodec

   private var _sendMessage_textCodec: ICodec

   init {
      _sendMessage_targetUserNameCodec = protocol.getCodec( TypeCodecInfo( String::class, false ) )
      _sendMessage_textCodec = protocol.getCodec( TypeCodecInfo( String::class, false ) )
   }

   fun sendMessage( targetUserName: String, text: String ) {
      // The target name is written first, then the text; the receiving side must read them in the
      // same order.
      _sendMessage_targetUserNameCodec.encode( protocolBuffer, targetUserName )
      _sendMessage_textCodec.encode( protocolBuffer, text )
      if ( Model.currentObject == null ) throw Exception( "Execute method without model context." )
      val command = SpaceCommand( Model.currentObject.id, _sendMessageId, protocolBuffer )
      val space: ISpace = Model.currentObject.space
      // flip switches the buffer from writing to reading before the send, and clear afterwards
      // empties it for the next call.
      protocolBuffer.flip()
      space.commandSender.sendCommand( command )
      protocolBuffer.clear()
   }
}

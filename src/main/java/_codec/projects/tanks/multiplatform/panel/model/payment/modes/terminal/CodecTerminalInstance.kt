/*
 * Converts a TerminalInstance to and from a ProtocolBuffer as two fields: an image resource first,
 * then a URL string. Each field goes through a sub-codec that init fetches from the protocol. init
 * must run before decode or encode, because both use the lateinit codec fields. decode must read
 * the fields in the same order that encode writes them.
 */
package _codec.projects.tanks.multiplatform.panel.model.payment.modes.terminal

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.panel.model.payment.modes.terminal.TerminalInstance

class CodecTerminalInstance : ICodec {
   private lateinit var codec_image: ICodec
   private lateinit var codec_url: ICodec

   override fun init(protocol: IProtocol) {
      this.codec_image = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
      this.codec_url = protocol.getCodec(TypeCodecInfo(String::class, false))
   }

   override fun decode(protocolBuffer: ProtocolBuffer): Any {
      val value = TerminalInstance()
      // The image is read before the URL, which matches the write order in encode.
      value.image = this.codec_image.decode(protocolBuffer) as ImageResource
      value.url = this.codec_url.decode(protocolBuffer) as String
      return value
   }

   override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
      if (obj == null) {
         // A null object cannot be written, so encode throws rather than writing anything.
         throw Exception("Object is null. Use @ProtocolOptional annotation.")
      } else {
         val value = obj as TerminalInstance
         this.codec_image.encode(protocolBuffer, value.image)
         this.codec_url.encode(protocolBuffer, value.url)
      }
   }
}

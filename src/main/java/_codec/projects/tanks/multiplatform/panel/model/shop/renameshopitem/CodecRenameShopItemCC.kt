/*
 * Encodes and decodes a rename shop item, whose only field is its name, through a non-optional
 * string codec looked up in init, which has to run before decode or encode.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.renameshopitem

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.shop.renameshopitem.RenameShopItemCC

class CodecRenameShopItemCC : ICodec {
   private lateinit var codec_name:ICodec
   override fun init(protocol: IProtocol) {
      codec_name = protocol . getCodec (TypeCodecInfo (kotlin.String::class,false));
   }

   override fun decode(protocolBuffer: ProtocolBuffer): Any {
      val obj = RenameShopItemCC ()
      // The cast is to a non-null String, which matches the false flag given to the codec in init.
      obj.name = codec_name . decode (protocolBuffer) as kotlin.String;
      return obj
   }

   override fun encode(protocolBuffer: ProtocolBuffer, optionalObject: Any?) {
      if (optionalObject == null ) {
         throw Exception("Object is null. Use @ProtocolOptional annotation.")
      }

      val obj = optionalObject as RenameShopItemCC ;
      codec_name . encode (protocolBuffer, obj.name);
   }

}

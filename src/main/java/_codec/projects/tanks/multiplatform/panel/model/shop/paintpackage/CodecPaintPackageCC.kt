/*
 * Converts a paint package's optional description and required name to and from a protocol buffer,
 * using two string codecs fetched from the protocol in init. init must run before decode or
 * encode, because both of them use the lateinit codec fields. decode reads the fields in exactly
 * the order encode writes them: description first, then name.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.paintpackage

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.shop.paintpackage.PaintPackageCC

class CodecPaintPackageCC : ICodec {
   private lateinit var codec_description:ICodec
   private lateinit var codec_name:ICodec
   override fun init(protocol: IProtocol) {
      // The true flag asks for the optional string codec, which matches the nullable cast of
      // description in decode.
      codec_description = protocol . getCodec (TypeCodecInfo (kotlin.String::class,true));
      codec_name = protocol . getCodec (TypeCodecInfo (kotlin.String::class,false));
   }

   override fun decode(protocolBuffer: ProtocolBuffer): Any {
      val obj = PaintPackageCC ()
      obj.description = codec_description . decode (protocolBuffer) as kotlin.String?;
      obj.name = codec_name . decode (protocolBuffer) as kotlin.String;
      return obj
   }

   override fun encode(protocolBuffer: ProtocolBuffer, optionalObject: Any?) {
      if (optionalObject == null ) {
         throw Exception("Object is null. Use @ProtocolOptional annotation.")
      }

      val obj = optionalObject as PaintPackageCC ;
      codec_description . encode (protocolBuffer, obj.description);
      codec_name . encode (protocolBuffer, obj.name);
   }

}

/*
 * Converts a shop category between object and protocol buffer in three steps: the order index as a
 * raw int, then the category type through an enum codec, then the jump-button flag through a
 * boolean codec. Both codecs are set in init, which must run first. decode follows the same field
 * order as encode, so the int must stay ahead of the enum on both sides.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.shopcategory

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum
import projects.tanks.multiplatform.panel.model.shop.shopcategory.ShopCategoryCC

class CodecShopCategoryCC : ICodec {
   private lateinit var codec_type:ICodec
   private lateinit var codec_withJumpButton:ICodec
   override fun init(protocol: IProtocol) {
      codec_type = protocol . getCodec (EnumCodecInfo (ShopCategoryEnum::class,false));
      codec_withJumpButton = protocol . getCodec (TypeCodecInfo (kotlin.Boolean::class,false));
   }

   override fun decode(protocolBuffer: ProtocolBuffer): Any {
      val obj = ShopCategoryCC ()
      obj.orderIndex = protocolBuffer.buffer.readInt()
      obj.type = codec_type . decode (protocolBuffer) as ShopCategoryEnum;
      obj.withJumpButton = codec_withJumpButton . decode (protocolBuffer) as kotlin.Boolean;
      return obj
   }

   override fun encode(protocolBuffer: ProtocolBuffer, optionalObject: Any?) {
      if (optionalObject == null ) {
         throw Exception("Object is null. Use @ProtocolOptional annotation.")
      }

      val obj = optionalObject as ShopCategoryCC ;
      // This is a raw int write with no codec, and decode reads it back first with readInt.
      protocolBuffer.buffer.writeInt(obj.orderIndex)
      codec_type . encode (protocolBuffer, obj.type);
      codec_withJumpButton . encode (protocolBuffer, obj.withJumpButton);
   }

}

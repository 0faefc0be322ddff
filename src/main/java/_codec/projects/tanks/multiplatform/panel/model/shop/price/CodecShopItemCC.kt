/*
 * Serialises a shop item's price data in a fixed order. The currency name and optional preview
 * image go through codecs obtained in init, and then the price and rounding precision are written
 * directly as a double and an int. init must be called first because decode and encode use the
 * lateinit codecs. Reading mirrors writing field for field, so reordering either side breaks every
 * message.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.price

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.shop.price.ShopItemCC

class CodecShopItemCC : ICodec {
   private lateinit var codec_currencyName:ICodec
   private lateinit var codec_preview:ICodec
   override fun init(protocol: IProtocol) {
      codec_currencyName = protocol . getCodec (TypeCodecInfo (kotlin.String::class,false));
      // Requested with the true flag for the nullable form, since decode casts the result to a
      // nullable ImageResource.
      codec_preview = protocol . getCodec (TypeCodecInfo (alternativa.resources.types.ImageResource::class,true));
   }

   override fun decode(protocolBuffer: ProtocolBuffer): Any {
      val obj = ShopItemCC ()
      obj.currencyName = codec_currencyName . decode (protocolBuffer) as kotlin.String;
      obj.preview = codec_preview . decode (protocolBuffer) as alternativa.resources.types.ImageResource?;
      obj.price = protocolBuffer.buffer.readDouble()
      obj.roundingPrecision = protocolBuffer.buffer.readInt()
      return obj
   }

   override fun encode(protocolBuffer: ProtocolBuffer, optionalObject: Any?) {
      if (optionalObject == null ) {
         throw Exception("Object is null. Use @ProtocolOptional annotation.")
      }

      val obj = optionalObject as ShopItemCC ;
      codec_currencyName . encode (protocolBuffer, obj.currencyName);
      codec_preview . encode (protocolBuffer, obj.preview);
      protocolBuffer.buffer.writeDouble(obj.price)
      protocolBuffer.buffer.writeInt(obj.roundingPrecision)
   }

}

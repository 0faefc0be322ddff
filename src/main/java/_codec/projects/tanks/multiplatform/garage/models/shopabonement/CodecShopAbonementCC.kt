/*
 * Reads and writes a ShopAbonementCC, whose only field is a shop category passed to the
 * ShopCategoryEnum enum codec. The sub-codec is looked up once from the protocol in init, which
 * has to run before decode or encode or the lateinit field is still unset.
 */
package _codec.projects.tanks.multiplatform.garage.models.shopabonement

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum
import projects.tanks.multiplatform.garage.models.shopabonement.ShopAbonementCC

class CodecShopAbonementCC : ICodec {
  private lateinit var codec_shopCategory:ICodec
  override fun init(protocol: IProtocol) {
    codec_shopCategory = protocol.getCodec(EnumCodecInfo(ShopCategoryEnum::class, false))
  }

  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val res = ShopAbonementCC()
    // Any enum value the resolved codec returns is accepted as is; the only check here is the cast
    // to ShopCategoryEnum.
    res.shopCategory = codec_shopCategory.decode(protocolBuffer) as ShopCategoryEnum
    return res
  }

  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    // A null object throws before anything is written, so the buffer is left untouched.
    if(obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
    val res = obj as ShopAbonementCC
    codec_shopCategory.encode(protocolBuffer, res.shopCategory)
    return
  }
}

/*
 * Serializes an ItemCategoryCC as its single category field, and hands the bytes to the enum codec
 * that init gets from the protocol.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.category

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo

import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.garage.models.item.category.ItemCategoryCC

public class CodecItemCategoryCC : ICodec {
    private lateinit var codec_category: ICodec

    public override fun init(protocol: IProtocol) {
        // Must run before decode or encode, because reading the lateinit field earlier throws
        // UninitializedPropertyAccessException.
        codec_category = protocol.getCodec(EnumCodecInfo(ItemCategoryEnum::class, false))
    }

    public override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc: ItemCategoryCC = ItemCategoryCC()
        cc.category = codec_category.decode(protocolBuffer) as ItemCategoryEnum
        return cc
    }

    public override fun encode(protocolBuffer: ProtocolBuffer, `object`: Any?) {
        // A null object is rejected here instead of being written, so optional values have to be
        // handled before this codec is reached.
        if (`object` == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val cc: ItemCategoryCC = `object` as ItemCategoryCC
        codec_category.encode(protocolBuffer, cc.category)
    }
}

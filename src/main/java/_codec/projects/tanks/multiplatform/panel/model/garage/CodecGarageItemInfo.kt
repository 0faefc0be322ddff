/*
 * Converts a GarageItemInfo to and from a ProtocolBuffer as eleven values laid out in alphabetical
 * order of property name, from category to remaingTimeInMS. Eight values go through sub-codecs
 * fetched once in init: two enums, a Long, a game object, two Booleans, a String and an
 * ImageResource. The three int fields, modificationIndex, position and remaingTimeInMS, are read
 * and written directly on the raw buffer. Decode and encode must keep exactly this sequence,
 * because decode reads the fields one after another with no tags.
 */
package _codec.projects.tanks.multiplatform.panel.model.garage

import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import projects.tanks.multiplatform.panel.model.garage.GarageItemInfo

class CodecGarageItemInfo : ICodec {

    private lateinit var codec_category: ICodec
    private lateinit var codec_garageItemId: ICodec
    private lateinit var codec_item: ICodec
    private lateinit var codec_itemViewCategory: ICodec
    private lateinit var codec_mounted: ICodec
    private lateinit var codec_name: ICodec
    private lateinit var codec_premiumItem: ICodec
    private lateinit var codec_preview: ICodec

    override fun init(protocol: IProtocol) {
        // Enum fields use EnumCodecInfo rather than TypeCodecInfo. Every lookup passes false,
        // matching the non-null casts in decode.
        codec_category = protocol.getCodec(EnumCodecInfo(ItemCategoryEnum::class, false))
        codec_garageItemId = protocol.getCodec(TypeCodecInfo(Long::class, false))
        codec_item = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        codec_itemViewCategory = protocol.getCodec(EnumCodecInfo(ItemViewCategoryEnum::class, false))
        codec_mounted = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_name = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_premiumItem = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_preview = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = GarageItemInfo()

        cc.category = codec_category.decode(protocolBuffer) as ItemCategoryEnum
        cc.garageItemId = codec_garageItemId.decode(protocolBuffer) as Long
        cc.item = codec_item.decode(protocolBuffer) as IGameObject
        cc.itemViewCategory = codec_itemViewCategory.decode(protocolBuffer) as ItemViewCategoryEnum
        // modificationIndex sits between itemViewCategory and mounted and has no sub-codec, so its
        // readInt must stay at exactly this step.
        cc.modificationIndex = protocolBuffer.buffer.readInt()
        cc.mounted = codec_mounted.decode(protocolBuffer) as Boolean
        cc.name = codec_name.decode(protocolBuffer) as String
        cc.position = protocolBuffer.buffer.readInt()
        cc.premiumItem = codec_premiumItem.decode(protocolBuffer) as Boolean
        cc.preview = codec_preview.decode(protocolBuffer) as ImageResource
        // remaingTimeInMS is an Int, so its range tops out at 2,147,483,647 ms, about 24.8 days.
        cc.remaingTimeInMS = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as GarageItemInfo

        codec_category.encode(protocolBuffer, cc.category)
        codec_garageItemId.encode(protocolBuffer, cc.garageItemId)
        codec_item.encode(protocolBuffer, cc.item)
        codec_itemViewCategory.encode(protocolBuffer, cc.itemViewCategory)
        // Each writeInt here pairs with a readInt at the same position in decode; moving one would
        // shift every later field.
        protocolBuffer.buffer.writeInt(cc.modificationIndex)
        codec_mounted.encode(protocolBuffer, cc.mounted)
        codec_name.encode(protocolBuffer, cc.name)
        protocolBuffer.buffer.writeInt(cc.position)
        codec_premiumItem.encode(protocolBuffer, cc.premiumItem)
        codec_preview.encode(protocolBuffer, cc.preview)
        protocolBuffer.buffer.writeInt(cc.remaingTimeInMS)
    }
}

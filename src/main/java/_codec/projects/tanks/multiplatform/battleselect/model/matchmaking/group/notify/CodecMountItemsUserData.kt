/*
 * Converts MountItemsUserData to and from a ProtocolBuffer, in the fixed order id, itemCategory,
 * modification, name, upgradeLevel. init fetches sub-codecs for the Long, enum and String fields.
 * The two Int fields skip codecs and go straight through the underlying buffer.
 */
package _codec.projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify.MountItemsUserData
import projects.tanks.multiplatform.commons.types.ItemCategoryEnum

class CodecMountItemsUserData : ICodec {

    private lateinit var codec_id: ICodec
    private lateinit var codec_itemCategory: ICodec
    private lateinit var codec_name: ICodec

    /**
     * Must run before decode or encode. Until it does, the three lateinit codec fields are unset,
     * and touching one throws. The false flags match the non-null casts in decode.
     */
    override fun init(protocol: IProtocol) {
        codec_id = protocol.getCodec(TypeCodecInfo(Long::class, false))
        codec_itemCategory = protocol.getCodec(EnumCodecInfo(ItemCategoryEnum::class, false))
        codec_name = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = MountItemsUserData()

        cc.id = codec_id.decode(protocolBuffer) as Long
        cc.itemCategory = codec_itemCategory.decode(protocolBuffer) as ItemCategoryEnum
        // modification and upgradeLevel use readInt directly, with no codec of their own. The read
        // order here must mirror the write order in encode, or every later field is misread.
        cc.modification = protocolBuffer.buffer.readInt()
        cc.name = codec_name.decode(protocolBuffer) as String
        cc.upgradeLevel = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        // Any other type fails this cast before anything is written to the buffer.
        val cc = obj as MountItemsUserData

        codec_id.encode(protocolBuffer, cc.id)
        codec_itemCategory.encode(protocolBuffer, cc.itemCategory)
        protocolBuffer.buffer.writeInt(cc.modification)
        codec_name.encode(protocolBuffer, cc.name)
        protocolBuffer.buffer.writeInt(cc.upgradeLevel)
    }
}

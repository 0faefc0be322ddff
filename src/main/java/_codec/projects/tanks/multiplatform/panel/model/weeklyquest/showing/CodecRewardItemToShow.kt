/*
 * Reads and writes a RewardItemToShow as four fields in a fixed order: count as a raw int, then
 * the item image and the name through codecs fetched in init, then the reward object id as a raw
 * 64-bit value. The buffer carries no field tags, so decode and encode must keep this exact order,
 * and reordering either side shifts every later read. init has to run before either method.
 */
package _codec.projects.tanks.multiplatform.panel.model.weeklyquest.showing

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.panel.model.weeklyquest.showing.RewardItemToShow

class CodecRewardItemToShow : ICodec {

    private lateinit var codec_itemImage : ICodec
    private lateinit var codec_name : ICodec

    override fun init(protocol: IProtocol) {
        this.codec_itemImage = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
        this.codec_name = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer : ProtocolBuffer): Any {
        val newObject = RewardItemToShow()
        // count and the id go straight to the underlying buffer rather than through a codec, so
        // they need no entry in init.
        newObject.count = protocolBuffer.buffer.readInt()
        newObject.itemImage = codec_itemImage.decode(protocolBuffer) as ImageResource
        newObject.name = codec_name.decode(protocolBuffer) as String
        // The id is always the last slot, matching the final write in encode.
        newObject.setRewardObjectId(protocolBuffer.buffer.readInt64())
        return newObject
    }

    override fun encode(protocolBuffer : ProtocolBuffer, obj : Any?) {
        // A null object throws before any bytes are written, so a partial record is never left in
        // the buffer by this check.
        if(obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.");
        val newObject = obj as RewardItemToShow
        protocolBuffer.buffer.writeInt(newObject.count)
        codec_itemImage.encode(protocolBuffer, newObject.itemImage)
        codec_name.encode(protocolBuffer, newObject.name)
        protocolBuffer.buffer.writeInt64(newObject.getRewardObjectId())
    }
}

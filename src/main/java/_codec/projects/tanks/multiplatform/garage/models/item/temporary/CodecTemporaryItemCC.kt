/*
 * Converts a TemporaryItemCC to and from a protocol buffer as a boolean followed by two raw ints,
 * lifeTimeInSec then remainingTimeInSec. The boolean goes through the Boolean codec from init. The
 * two ints are read and written directly on the buffer.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.temporary

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.garage.models.item.temporary.TemporaryItemCC

class CodecTemporaryItemCC : ICodec {

    private lateinit var codec_infinityLifetimeItem: ICodec

    override fun init(protocol: IProtocol) {
        codec_infinityLifetimeItem = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = TemporaryItemCC()

        cc.infinityLifetimeItem = codec_infinityLifetimeItem.decode(protocolBuffer) as Boolean
        // Both ints are read even when infinityLifetimeItem is true, because the layout has no
        // conditional fields. Encode likewise writes them in every case.
        cc.lifeTimeInSec = protocolBuffer.buffer.readInt()
        cc.remainingTimeInSec = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as TemporaryItemCC

        codec_infinityLifetimeItem.encode(protocolBuffer, cc.infinityLifetimeItem)
        protocolBuffer.buffer.writeInt(cc.lifeTimeInSec)
        protocolBuffer.buffer.writeInt(cc.remainingTimeInSec)
    }
}

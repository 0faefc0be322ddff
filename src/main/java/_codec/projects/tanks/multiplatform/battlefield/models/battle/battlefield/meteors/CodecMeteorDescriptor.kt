/*
 * Serialises a MeteorDescriptor as groundPosition, then two raw ints, then upperPosition. The
 * Vector3 values go through protocol codecs fetched in init. lifeTimeMs and timeToFlyMs are read
 * and written directly on the buffer, between the two positions, in the same order in both
 * methods.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.battlefield.meteors

import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.meteors.MeteorDescriptor

class CodecMeteorDescriptor : ICodec {

    private lateinit var codec_groundPosition: ICodec
    private lateinit var codec_upperPosition: ICodec

    override fun init(protocol: IProtocol) {
        codec_groundPosition = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        codec_upperPosition = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = MeteorDescriptor()

        cc.groundPosition = codec_groundPosition.decode(protocolBuffer) as Vector3
        // lifeTimeMs precedes timeToFlyMs by name order. Nothing here checks that either is
        // positive or that one bounds the other.
        cc.lifeTimeMs = protocolBuffer.buffer.readInt()
        cc.timeToFlyMs = protocolBuffer.buffer.readInt()
        cc.upperPosition = codec_upperPosition.decode(protocolBuffer) as Vector3

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as MeteorDescriptor

        codec_groundPosition.encode(protocolBuffer, cc.groundPosition)
        protocolBuffer.buffer.writeInt(cc.lifeTimeMs)
        protocolBuffer.buffer.writeInt(cc.timeToFlyMs)
        codec_upperPosition.encode(protocolBuffer, cc.upperPosition)
    }
}

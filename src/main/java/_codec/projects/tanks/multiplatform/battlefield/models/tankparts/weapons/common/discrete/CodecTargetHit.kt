/*
 * Reads and writes a TargetHit as four fields in a fixed alphabetical order: direction,
 * localHitPoint, numberHits and target. Each field goes through a codec that init resolves from
 * the protocol. Unlike TargetPosition, no field here touches the raw buffer directly, and even the
 * Byte count goes through a codec. Calling decode or encode before init throws, because the codec
 * fields are lateinit.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.discrete

import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.discrete.TargetHit

class CodecTargetHit : ICodec {

    private lateinit var codec_direction: ICodec
    private lateinit var codec_localHitPoint: ICodec
    private lateinit var codec_numberHits: ICodec
    private lateinit var codec_target: ICodec

    override fun init(protocol: IProtocol) {
        codec_direction = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        codec_localHitPoint = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        // numberHits uses the protocol's Byte codec, so its value is limited to the Kotlin Byte
        // range of -128 to 127.
        codec_numberHits = protocol.getCodec(TypeCodecInfo(Byte::class, false))
        codec_target = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = TargetHit()

        cc.direction = codec_direction.decode(protocolBuffer) as Vector3
        cc.localHitPoint = codec_localHitPoint.decode(protocolBuffer) as Vector3
        cc.numberHits = codec_numberHits.decode(protocolBuffer) as Byte
        cc.target = codec_target.decode(protocolBuffer) as IGameObject

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null obj is rejected with a plain Exception before any sub-codec is called, so nothing
        // is written for it. Any other class fails at the cast below, also before writing.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as TargetHit

        codec_direction.encode(protocolBuffer, cc.direction)
        codec_localHitPoint.encode(protocolBuffer, cc.localHitPoint)
        codec_numberHits.encode(protocolBuffer, cc.numberHits)
        codec_target.encode(protocolBuffer, cc.target)
    }
}

/*
 * Converts BossStateCC between an object and the protocol buffer. init fetches codecs for the two
 * Boolean fields and for the BossRelationRole enum. decode and encode then read and write five
 * fields in one fixed order: enabled, hullId, local, role, weaponId. They mix those codecs with
 * raw 64-bit reads and writes for the two ids.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.user.bossstate

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.user.bossstate.BossRelationRole
import projects.tanks.multiplatform.battlefield.models.user.bossstate.BossStateCC

class CodecBossStateCC : ICodec {
    private lateinit var codec_enabled: ICodec

    private lateinit var codec_local: ICodec

    private lateinit var codec_role: ICodec

    public override fun init(protocol: IProtocol): Unit {
        codec_enabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_local = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_role = protocol.getCodec(EnumCodecInfo(BossRelationRole::class, false))
    }

    public override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val result = BossStateCC()
        result.enabled = codec_enabled.decode(protocolBuffer) as Boolean
        // hullId and weaponId bypass any codec and go straight through readInt64, between the
        // codec-read fields, so their place in the sequence is part of the format.
        result.hullId = protocolBuffer.buffer.readInt64()
        result.local = codec_local.decode(protocolBuffer) as Boolean
        result.role = codec_role.decode(protocolBuffer) as BossRelationRole
        result.weaponId = protocolBuffer.buffer.readInt64()
        return result
    }

    public override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?): Unit {
        if (obj == null) {
            // Null is rejected here instead of being encoded, and the cast below throws for any
            // object that is not a BossStateCC.
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val castedObj = obj as BossStateCC
        // Each write mirrors the decode order above. Swapping enabled and local would still
        // compile and run, because both are Booleans, but it would silently swap the two flags on
        // the reading side.
        codec_enabled.encode(protocolBuffer, castedObj.enabled)
        protocolBuffer.buffer.writeInt64(castedObj.hullId)
        codec_local.encode(protocolBuffer, castedObj.local)
        codec_role.encode(protocolBuffer, castedObj.role)
        protocolBuffer.buffer.writeInt64(castedObj.weaponId)
    }
}

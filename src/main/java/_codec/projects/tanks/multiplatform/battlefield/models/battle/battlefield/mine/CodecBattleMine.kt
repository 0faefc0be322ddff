/*
 * Serialises one BattleMine as six values: two Booleans, three Longs and a Vector3, each through a
 * codec fetched from the protocol. The order by property name is shared by decode and encode and
 * makes up the whole wire format, since no tags or lengths are written here. init must run before
 * either method, because the codec fields are lateinit.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.battlefield.mine

import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.mine.BattleMine

class CodecBattleMine : ICodec {

    private lateinit var codec_activated: ICodec
    private lateinit var codec_expirationMine: ICodec
    private lateinit var codec_expirationTaskId: ICodec
    private lateinit var codec_mineId: ICodec
    private lateinit var codec_ownerId: ICodec
    private lateinit var codec_position: ICodec

    /**
     * The three Long properties each get their own codec lookup, even though they request the same
     * TypeCodecInfo.
     */
    override fun init(protocol: IProtocol) {
        codec_activated = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_expirationMine = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_expirationTaskId = protocol.getCodec(TypeCodecInfo(Long::class, false))
        codec_mineId = protocol.getCodec(TypeCodecInfo(Long::class, false))
        codec_ownerId = protocol.getCodec(TypeCodecInfo(Long::class, false))
        codec_position = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BattleMine()

        cc.activated = codec_activated.decode(protocolBuffer) as Boolean
        cc.expirationMine = codec_expirationMine.decode(protocolBuffer) as Boolean
        cc.expirationTaskId = codec_expirationTaskId.decode(protocolBuffer) as Long
        cc.mineId = codec_mineId.decode(protocolBuffer) as Long
        cc.ownerId = codec_ownerId.decode(protocolBuffer) as Long
        // position is the last value. If its codec throws, the half-filled BattleMine is never
        // returned.
        cc.position = codec_position.decode(protocolBuffer) as Vector3

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null mine throws before any bytes are written.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BattleMine

        codec_activated.encode(protocolBuffer, cc.activated)
        codec_expirationMine.encode(protocolBuffer, cc.expirationMine)
        codec_expirationTaskId.encode(protocolBuffer, cc.expirationTaskId)
        codec_mineId.encode(protocolBuffer, cc.mineId)
        codec_ownerId.encode(protocolBuffer, cc.ownerId)
        codec_position.encode(protocolBuffer, cc.position)
    }
}

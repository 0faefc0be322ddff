/*
 * Encodes a BattleInfoCC as a boolean roundStarted, an enum suspicionLevel and an int
 * timeLeftInSec, in that order. The first two go through sub-codecs resolved in init, and the int
 * is read and written directly on the raw buffer after them.
 */
package _codec.projects.tanks.multiplatform.battleselect.model.battle

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battleselect.model.battle.BattleInfoCC
import projects.tanks.multiplatform.battleservice.model.types.BattleSuspicionLevel

class CodecBattleInfoCC : ICodec {

    private lateinit var codec_roundStarted: ICodec
    private lateinit var codec_suspicionLevel: ICodec

    override fun init(protocol: IProtocol) {
        codec_roundStarted = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_suspicionLevel = protocol.getCodec(EnumCodecInfo(BattleSuspicionLevel::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BattleInfoCC()

        cc.roundStarted = codec_roundStarted.decode(protocolBuffer) as Boolean
        cc.suspicionLevel = codec_suspicionLevel.decode(protocolBuffer) as BattleSuspicionLevel
        // timeLeftInSec is read after the two sub-codec fields, matching the write order in
        // encode, and is stored without a range check, so a negative value passes through.
        cc.timeLeftInSec = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BattleInfoCC

        codec_roundStarted.encode(protocolBuffer, cc.roundStarted)
        codec_suspicionLevel.encode(protocolBuffer, cc.suspicionLevel)
        protocolBuffer.buffer.writeInt(cc.timeLeftInSec)
    }
}

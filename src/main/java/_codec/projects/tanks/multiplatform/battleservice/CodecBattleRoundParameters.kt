/*
 * Converts BattleRoundParameters to and from a ProtocolBuffer as a single Boolean, reArmorEnabled,
 * through the Boolean codec that init fetches. init has to run first because that codec is
 * lateinit, and encode rejects a null object before writing.
 */
package _codec.projects.tanks.multiplatform.battleservice

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battleservice.BattleRoundParameters

class CodecBattleRoundParameters : ICodec {

    private lateinit var codec_reArmorEnabled: ICodec

    override fun init(protocol: IProtocol) {
        codec_reArmorEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BattleRoundParameters()

        // No other field is read, so any other property of the new object keeps its constructor
        // default.
        cc.reArmorEnabled = codec_reArmorEnabled.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BattleRoundParameters

        codec_reArmorEnabled.encode(protocolBuffer, cc.reArmorEnabled)
    }
}

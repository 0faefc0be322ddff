/*
 * Serializes a BattleCreateCC as six fields in a fixed order: creation-disabled flag, list of
 * BattleLimits, default range, max range, max range length and ultimates-enabled flag. All but
 * maxRangeLength go through sub-codecs resolved in init. maxRangeLength is a raw int placed
 * between the max range and the ultimates flag. decode and encode must keep the same order, since
 * this codec writes nothing that marks field boundaries.
 */
package _codec.projects.tanks.multiplatform.battleselect.model.battleselect.create

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battleselect.model.battleselect.create.BattleCreateCC
import projects.tanks.multiplatform.battleservice.Range
import projects.tanks.multiplatform.battleservice.model.createparams.BattleLimits

class CodecBattleCreateCC : ICodec {

    private lateinit var codec_battleCreationDisabled: ICodec
    private lateinit var codec_battlesLimits: ICodec
    private lateinit var codec_defaultRange: ICodec
    private lateinit var codec_maxRange: ICodec
    private lateinit var codec_ultimatesEnabled: ICodec

    override fun init(protocol: IProtocol) {
        codec_battleCreationDisabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        // battlesLimits is decoded through a list codec and cast without checks to
        // List<BattleLimits>.
        codec_battlesLimits = protocol.getCodec(ListCodecInfo(TypeCodecInfo(BattleLimits::class, false), false))
        // defaultRange and maxRange share the Range type, so only their order on the wire tells
        // them apart, and swapping them in one method would exchange the two ranges.
        codec_defaultRange = protocol.getCodec(TypeCodecInfo(Range::class, false))
        codec_maxRange = protocol.getCodec(TypeCodecInfo(Range::class, false))
        codec_ultimatesEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BattleCreateCC()

        cc.battleCreationDisabled = codec_battleCreationDisabled.decode(protocolBuffer) as Boolean
        cc.battlesLimits = codec_battlesLimits.decode(protocolBuffer) as List<BattleLimits>
        cc.defaultRange = codec_defaultRange.decode(protocolBuffer) as Range
        cc.maxRange = codec_maxRange.decode(protocolBuffer) as Range
        // maxRangeLength is read separately from maxRange and is not checked against it here;
        // whatever int arrives is stored as it is.
        cc.maxRangeLength = protocolBuffer.buffer.readInt()
        cc.ultimatesEnabled = codec_ultimatesEnabled.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BattleCreateCC

        codec_battleCreationDisabled.encode(protocolBuffer, cc.battleCreationDisabled)
        codec_battlesLimits.encode(protocolBuffer, cc.battlesLimits)
        codec_defaultRange.encode(protocolBuffer, cc.defaultRange)
        codec_maxRange.encode(protocolBuffer, cc.maxRange)
        protocolBuffer.buffer.writeInt(cc.maxRangeLength)
        codec_ultimatesEnabled.encode(protocolBuffer, cc.ultimatesEnabled)
    }
}

/*
 * Converts a FormatBattleInfo to and from a ProtocolBuffer: a raw int index, then mode, name and
 * two BattleOption lists, each through a codec that init resolves. decode fills a fresh object in
 * that order and encode writes in the same order, so reordering either side breaks the stream for
 * the other.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.formatbattle

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import platform.loading.errors.ModelNotFoundError
import projects.tanks.multiplatform.battleservice.model.formatsbattle.equipmentconstraints.BattleOption
import projects.tanks.multiplatform.tanksservices.model.formatbattle.FormatBattleInfo

class CodecFormatBattleInfo : ICodec {

    lateinit var codec_mode: ICodec

    lateinit var codec_name: ICodec

    lateinit var codec_optionsDefaults: ICodec

    lateinit var codec_optionsToShow: ICodec

    override fun init(protocol: IProtocol) {
        codec_mode = protocol.getCodec(TypeCodecInfo(String::class, false))
        // Only name gets the flag true, paired with the String? cast in decode. mode uses false
        // and is cast to a non-null String.
        codec_name = protocol.getCodec(TypeCodecInfo(String::class, true))
        // Both option lists use the same list-of-enum description with every flag false, so they
        // are two separate lookups for identical layouts.
        codec_optionsDefaults = protocol.getCodec(
                ListCodecInfo(EnumCodecInfo(BattleOption::class, false), false))
        codec_optionsToShow = protocol.getCodec(
                ListCodecInfo(EnumCodecInfo(BattleOption::class, false), false))
    }

    @Throws(ModelNotFoundError::class)
    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val info = FormatBattleInfo()
        // index skips the codec table and is read as a plain int before any codec-read field.
        info.index = protocolBuffer.buffer.readInt()
        info.mode = codec_mode.decode(protocolBuffer) as String
        info.name = codec_name.decode(protocolBuffer) as String?
        info.optionsDefaults = codec_optionsDefaults.decode(protocolBuffer) as List<BattleOption>
        info.optionsToShow = codec_optionsToShow.decode(protocolBuffer) as List<BattleOption>
        return info
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }

        val info = obj as FormatBattleInfo
        protocolBuffer.buffer.writeInt(info.index)
        codec_mode.encode(protocolBuffer, info.mode)
        codec_name.encode(protocolBuffer, info.name)
        codec_optionsDefaults.encode(protocolBuffer, info.optionsDefaults)
        codec_optionsToShow.encode(protocolBuffer, info.optionsToShow)
    }
}

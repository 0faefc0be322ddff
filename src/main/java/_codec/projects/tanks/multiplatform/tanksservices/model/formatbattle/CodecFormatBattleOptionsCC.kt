/*
 * Serializes a FormatBattleOptionsCC as one list of FormatBattleInfo entries. init must fetch the
 * list codec from the protocol before any decode or encode call.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.formatbattle

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import platform.loading.errors.ModelNotFoundError
import projects.tanks.multiplatform.tanksservices.model.formatbattle.FormatBattleInfo
import projects.tanks.multiplatform.tanksservices.model.formatbattle.FormatBattleOptionsCC

class CodecFormatBattleOptionsCC : ICodec {

    lateinit var codec_modes: ICodec

    override fun init(protocol: IProtocol) {
        // The element codec is whatever the protocol supplies for FormatBattleInfo, and the list
        // and its elements both use the flag false.
        codec_modes = protocol.getCodec(
                ListCodecInfo(TypeCodecInfo(FormatBattleInfo::class, false), false))
    }

    @Throws(ModelNotFoundError::class)
    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = FormatBattleOptionsCC()
        // This cast does not check the generic element type at runtime. It relies on the element
        // codec returning FormatBattleInfo objects.
        cc.modes = codec_modes.decode(protocolBuffer) as List<FormatBattleInfo>
        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }

        val cc = obj as FormatBattleOptionsCC
        codec_modes.encode(protocolBuffer, cc.modes)
    }
}

/*
 * Sends an ActiveAfterDeathCC as just its enabled flag, using the Boolean codec taken from the
 * protocol in init rather than a raw buffer write. decode builds a new container around the
 * decoded flag. encode writes only that flag, after rejecting a null container.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.effects.activeafterdeath

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.effects.activeafterdeath.ActiveAfterDeathCC

class CodecActiveAfterDeathCC : ICodec {

    private lateinit var codec_enabled: ICodec

    override fun init(protocol: IProtocol) {
        codec_enabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ActiveAfterDeathCC()

        cc.enabled = codec_enabled.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ActiveAfterDeathCC

        codec_enabled.encode(protocolBuffer, cc.enabled)
    }
}

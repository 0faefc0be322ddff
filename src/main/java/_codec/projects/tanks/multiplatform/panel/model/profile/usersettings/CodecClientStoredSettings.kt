/*
 * Serializes ClientStoredSettings as its single Boolean, showDamageEnabled, using the Boolean
 * codec fetched in init. Decode returns a new ClientStoredSettings, and encode throws on null
 * before writing anything.
 */
package _codec.projects.tanks.multiplatform.panel.model.profile.usersettings

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.profile.usersettings.ClientStoredSettings

class CodecClientStoredSettings : ICodec {

    private lateinit var codec_showDamageEnabled: ICodec

    override fun init(protocol: IProtocol) {
        // This requests the non-optional Boolean codec. Since the handle is lateinit, calling
        // decode or encode before init throws.
        codec_showDamageEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ClientStoredSettings()

        cc.showDamageEnabled = codec_showDamageEnabled.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ClientStoredSettings

        codec_showDamageEnabled.encode(protocolBuffer, cc.showDamageEnabled)
    }
}

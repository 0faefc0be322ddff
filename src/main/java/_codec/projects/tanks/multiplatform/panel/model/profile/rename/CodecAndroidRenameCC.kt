/*
 * Reads and writes AndroidRenameCC, whose one Boolean flag goes through a Boolean codec fetched
 * from the protocol; init sets that codec and must run before decode or encode.
 */
package _codec.projects.tanks.multiplatform.panel.model.profile.rename

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.profile.rename.AndroidRenameCC

class CodecAndroidRenameCC : ICodec {
    lateinit var codec_renameEnabled: ICodec

    override fun init(protocol: IProtocol) {
        codec_renameEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc: AndroidRenameCC = AndroidRenameCC()
        cc.renameEnabled = this.codec_renameEnabled.decode(protocolBuffer) as Boolean
        return cc;
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Rejecting null before the cast gives a message that names the annotation, instead of a
        // bare cast failure.
        if(obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val cc = obj as AndroidRenameCC
        this.codec_renameEnabled.encode(protocolBuffer, cc.renameEnabled)
    }
}

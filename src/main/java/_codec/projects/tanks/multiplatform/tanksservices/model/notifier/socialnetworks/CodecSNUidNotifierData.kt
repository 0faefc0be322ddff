/*
 * Encodes SNUidNotifierData as one String, snUid, through the String codec fetched in init;
 * calling decode or encode before init throws UninitializedPropertyAccessException.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.notifier.socialnetworks

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.tanksservices.model.notifier.socialnetworks.SNUidNotifierData

class CodecSNUidNotifierData : ICodec {

    private lateinit var codec_snUid: ICodec

    override fun init(protocol: IProtocol) {
        codec_snUid = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = SNUidNotifierData()

        cc.snUid = codec_snUid.decode(protocolBuffer) as String

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Null input is rejected before anything is written; a wrong type fails at the cast with
        // ClassCastException.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as SNUidNotifierData

        codec_snUid.encode(protocolBuffer, cc.snUid)
    }
}

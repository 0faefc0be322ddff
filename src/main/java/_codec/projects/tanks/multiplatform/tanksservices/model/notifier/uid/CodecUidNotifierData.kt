/*
 * Encodes UidNotifierData as uid through the protocol's String codec, then userId as a raw Int64
 * on the underlying buffer. init must run first to set the String codec.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.notifier.uid

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.tanksservices.model.notifier.uid.UidNotifierData

class CodecUidNotifierData : ICodec {

    private lateinit var codec_uid: ICodec

    override fun init(protocol: IProtocol) {
        codec_uid = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = UidNotifierData()

        cc.uid = codec_uid.decode(protocolBuffer) as String
        // The Int64 starts right after however many bytes the String codec consumed, so both sides
        // must use that same String codec.
        cc.userId = protocolBuffer.buffer.readInt64()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as UidNotifierData

        codec_uid.encode(protocolBuffer, cc.uid)
        protocolBuffer.buffer.writeInt64(cc.userId)
    }
}

/*
 * Serializes a ModelData as its payload, written through a codec the protocol supplies for Any,
 * followed by its id as a 64-bit integer. init must run before decode or encode, because the
 * payload codec is a lateinit field.
 */
package _codec.platform.multiplatform.core.general.spaces.loading.modelconstructors

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import platform.multiplatform.core.general.spaces.loading.modelconstructors.ModelData

class CodecModelData : ICodec {

    private lateinit var codec_data: ICodec

    override fun init(protocol: IProtocol) {
        codec_data = protocol.getCodec(TypeCodecInfo(Any::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val data = ModelData()

        // The payload is read before the id, matching encode. Swapping either side would misread
        // the stream.
        data.data = codec_data.decode(protocolBuffer) as Any
        data.id = protocolBuffer.buffer.readInt64()

        return data
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val data = obj as ModelData

        codec_data.encode(protocolBuffer, data.data)
        protocolBuffer.buffer.writeInt64(data.id)
    }
}

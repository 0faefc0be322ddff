/*
 * Converts a ContainerCC to and from a ProtocolBuffer by passing its one field, the objects list
 * of Long values, to a list codec fetched from the protocol in init. init must run before decode
 * or encode, because the lateinit codec field is unset until then.
 */
package _codec.projects.tanks.multiplatform.clans.container

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo

import projects.tanks.multiplatform.clans.container.ContainerCC

class CodecContainerCC : ICodec {
    private lateinit var codec_objects : ICodec


    override fun init(protocol: IProtocol) {
        codec_objects = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Long::class, false), true))

    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val _container = ContainerCC()
        // The nullable cast matches the true flag given to ListCodecInfo in init.
        _container.objects = codec_objects.decode(protocolBuffer) as List<Long>?
        return _container
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val _container = obj as ContainerCC
        codec_objects.encode(protocolBuffer, _container.objects)
    }

}

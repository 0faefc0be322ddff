/*
 * Converts a VideoAdsMobileLootBoxCC to and from a ProtocolBuffer, carrying only its adsAvailable
 * flag. init must run before decode or encode, because it fills the lateinit field codec both of
 * them delegate to; calling either one first throws UninitializedPropertyAccessException.
 */
package _codec.projects.tanks.multiplatform.panel.model.videoadvertisement.containers

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.videoadvertisement.containers.VideoAdsMobileLootBoxCC

class CodecVideoAdsMobileLootBoxCC : ICodec {

    private lateinit var codec_adsAvailable : ICodec

    override fun init(protocol: IProtocol) {
        this.codec_adsAvailable = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer : ProtocolBuffer): Any {
        val newObject = VideoAdsMobileLootBoxCC()
        // The cast throws ClassCastException if the field codec returns anything other than a
        // Boolean.
        newObject.adsAvailable = codec_adsAvailable.decode(protocolBuffer) as Boolean
        return newObject
    }

    override fun encode(protocolBuffer : ProtocolBuffer, obj : Any?) {
        // A null object is rejected with an exception before anything is written to the buffer.
        if(obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.");
        val newObject = obj as VideoAdsMobileLootBoxCC
        codec_adsAvailable.encode(protocolBuffer, newObject.adsAvailable)
    }
}

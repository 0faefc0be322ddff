/*
 * Converts a StarsEventTimeCC, which holds a single inTime flag, to and from a protocol buffer. It
 * uses a Boolean sub-codec taken from the protocol in init, so init must run first.
 */
package _codec.projects.tanks.multiplatform.commons.models.starsevent.time

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.commons.models.starsevent.time.StarsEventTimeCC

class CodecStarsEventTimeCC : ICodec {

    private lateinit var codec_inTime : ICodec

    override fun init(protocol: IProtocol) {
        codec_inTime = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {

        val starsEventTimeCC = StarsEventTimeCC()

        // The decoded value is cast to Boolean, so the sub-codec must return one or the cast
        // throws.
        starsEventTimeCC.inTime = codec_inTime.decode(protocolBuffer) as Boolean

        return starsEventTimeCC
    }

    override fun encode(protocolBuffer: ProtocolBuffer, optionalObject: Any?) {

        // Null is refused before anything is written.
        if (optionalObject == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val starsEventTimeCC = optionalObject as StarsEventTimeCC

        codec_inTime.encode(protocolBuffer, starsEventTimeCC.inTime)
    }
}

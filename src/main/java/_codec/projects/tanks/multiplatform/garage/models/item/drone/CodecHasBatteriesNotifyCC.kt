/*
 * Reads and writes a HasBatteriesNotifyCC as one boolean, hasBatteries. The value goes through a
 * Boolean codec requested with the flag false in init, which must run before decode or encode.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.drone

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.garage.models.item.drone.HasBatteriesNotifyCC

class CodecHasBatteriesNotifyCC : ICodec {

    private lateinit var codec_hasBatteries: ICodec

    override fun init(protocol: IProtocol) {
        codec_hasBatteries = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = HasBatteriesNotifyCC()

        // The non-null Boolean cast matches the false flag used in init.
        cc.hasBatteries = codec_hasBatteries.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as HasBatteriesNotifyCC

        codec_hasBatteries.encode(protocolBuffer, cc.hasBatteries)
    }
}

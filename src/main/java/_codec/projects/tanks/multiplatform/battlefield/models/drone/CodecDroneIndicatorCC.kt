/*
 * Encodes a DroneIndicatorCC as an int battery amount, then two booleans through looked-up codecs,
 * then an int reload time. Ints go straight to the buffer while booleans go through protocol
 * codecs. decode and encode interleave them in the same order.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.drone

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.drone.DroneIndicatorCC

class CodecDroneIndicatorCC : ICodec {

    private lateinit var codec_canOverheal: ICodec
    private lateinit var codec_droneReady: ICodec

    override fun init(protocol: IProtocol) {
        codec_canOverheal = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_droneReady = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = DroneIndicatorCC()

        // The order is a raw int, then the two boolean codecs, then another raw int. Moving a
        // boolean past an int on one side only would misalign the stream.
        cc.batteryAmount = protocolBuffer.buffer.readInt()
        cc.canOverheal = codec_canOverheal.decode(protocolBuffer) as Boolean
        cc.droneReady = codec_droneReady.decode(protocolBuffer) as Boolean
        cc.timeToReloadMs = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as DroneIndicatorCC

        protocolBuffer.buffer.writeInt(cc.batteryAmount)
        codec_canOverheal.encode(protocolBuffer, cc.canOverheal)
        codec_droneReady.encode(protocolBuffer, cc.droneReady)
        protocolBuffer.buffer.writeInt(cc.timeToReloadMs)
    }
}

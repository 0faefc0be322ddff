/*
 * Converts a LaserPointerCC to and from a ProtocolBuffer. fadeInTimeMs is an int on the buffer,
 * while the two colour strings and the visibility flag go through nested codecs that init fetches
 * from the protocol. Both directions use the same order: int, blue colour, red colour, flag. The
 * two strings can therefore only be told apart by their position.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.laser

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.laser.LaserPointerCC

class CodecLaserPointerCC : ICodec {

    private lateinit var codec_laserPointerBlueColor: ICodec
    private lateinit var codec_laserPointerRedColor: ICodec
    private lateinit var codec_locallyVisible: ICodec

    override fun init(protocol: IProtocol) {
        // The two colour codecs are looked up with identical arguments but kept in separate
        // fields, one per property.
        codec_laserPointerBlueColor = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_laserPointerRedColor = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_locallyVisible = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = LaserPointerCC()

        cc.fadeInTimeMs = protocolBuffer.buffer.readInt()
        // The non-null cast throws if the string codec yields null, so neither colour may be
        // missing.
        cc.laserPointerBlueColor = codec_laserPointerBlueColor.decode(protocolBuffer) as String
        cc.laserPointerRedColor = codec_laserPointerRedColor.decode(protocolBuffer) as String
        cc.locallyVisible = codec_locallyVisible.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as LaserPointerCC

        protocolBuffer.buffer.writeInt(cc.fadeInTimeMs)
        codec_laserPointerBlueColor.encode(protocolBuffer, cc.laserPointerBlueColor)
        codec_laserPointerRedColor.encode(protocolBuffer, cc.laserPointerRedColor)
        codec_locallyVisible.encode(protocolBuffer, cc.locallyVisible)
    }
}

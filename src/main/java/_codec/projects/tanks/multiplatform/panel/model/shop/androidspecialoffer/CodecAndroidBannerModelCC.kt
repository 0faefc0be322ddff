/*
 * Reads and writes an AndroidBannerModelCC as two raw ints, cooldownTimeInHour and order, followed
 * by the banner type through an enum codec from the protocol. encode writes the same three values
 * in the order decode reads them. Reordering only one side would shift every later field.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.androidspecialoffer

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.AndroidBannerModelCC
import projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.AndroidBannerType

class CodecAndroidBannerModelCC : ICodec {

    private lateinit var codec_type: ICodec

    override fun init(protocol: IProtocol) {
        // The type goes on the wire in whatever form the AndroidBannerType enum codec uses;
        // CodecAndroidBannerType writes it as an int code.
        codec_type = protocol.getCodec(EnumCodecInfo(AndroidBannerType::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = AndroidBannerModelCC()

        cc.cooldownTimeInHour = protocolBuffer.buffer.readInt()
        cc.order = protocolBuffer.buffer.readInt()
        cc.type = codec_type.decode(protocolBuffer) as AndroidBannerType

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as AndroidBannerModelCC

        protocolBuffer.buffer.writeInt(cc.cooldownTimeInHour)
        protocolBuffer.buffer.writeInt(cc.order)
        codec_type.encode(protocolBuffer, cc.type)
    }
}

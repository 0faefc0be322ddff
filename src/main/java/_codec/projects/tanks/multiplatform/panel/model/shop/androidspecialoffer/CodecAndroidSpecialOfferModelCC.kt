/*
 * Serializes an AndroidSpecialOfferModelCC as two doubles (oldPrice, price), two ints
 * (saleInPercent, timeLeftInSec) and a timeLimited flag. The numbers go straight to the buffer,
 * and only the flag uses a codec looked up in init, so init must run before either direction.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.androidspecialoffer

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.AndroidSpecialOfferModelCC

class CodecAndroidSpecialOfferModelCC : ICodec {

    private lateinit var codec_timeLimited: ICodec

    override fun init(protocol: IProtocol) {
        codec_timeLimited = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = AndroidSpecialOfferModelCC()

        // The doubles and ints carry no null marker, so these fields are always on the wire.
        // saleInPercent is stored as given, not computed from the two prices.
        cc.oldPrice = protocolBuffer.buffer.readDouble()
        cc.price = protocolBuffer.buffer.readDouble()
        cc.saleInPercent = protocolBuffer.buffer.readInt()
        cc.timeLeftInSec = protocolBuffer.buffer.readInt()
        cc.timeLimited = codec_timeLimited.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as AndroidSpecialOfferModelCC

        protocolBuffer.buffer.writeDouble(cc.oldPrice)
        protocolBuffer.buffer.writeDouble(cc.price)
        protocolBuffer.buffer.writeInt(cc.saleInPercent)
        protocolBuffer.buffer.writeInt(cc.timeLeftInSec)
        codec_timeLimited.encode(protocolBuffer, cc.timeLimited)
    }
}

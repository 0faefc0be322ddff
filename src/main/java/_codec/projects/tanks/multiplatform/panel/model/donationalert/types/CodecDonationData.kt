/*
 * Converts a DonationData into a list of GoodInfoData entries followed by a Long time value, and
 * back. Both values go through sub-codecs from init, and the list codec wraps the GoodInfoData
 * element codec.
 */
package _codec.projects.tanks.multiplatform.panel.model.donationalert.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.donationalert.types.DonationData
import projects.tanks.multiplatform.panel.model.donationalert.types.GoodInfoData

class CodecDonationData : ICodec {

    private lateinit var codec_goods: ICodec
    private lateinit var codec_time: ICodec

    override fun init(protocol: IProtocol) {
        codec_goods = protocol.getCodec(ListCodecInfo(TypeCodecInfo(GoodInfoData::class, false), false))
        // time is a Long sent through a codec rather than through the raw buffer, unlike the int
        // fields in other types here, which use readInt and writeInt.
        codec_time = protocol.getCodec(TypeCodecInfo(Long::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = DonationData()

        cc.goods = codec_goods.decode(protocolBuffer) as List<GoodInfoData>
        cc.time = codec_time.decode(protocolBuffer) as Long

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as DonationData

        // goods comes before time here, as in decode.
        codec_goods.encode(protocolBuffer, cc.goods)
        codec_time.encode(protocolBuffer, cc.time)
    }
}

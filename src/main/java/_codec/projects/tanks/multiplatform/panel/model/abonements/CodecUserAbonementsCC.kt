/*
 * Converts a UserAbonementsCC to and from a protocol buffer as one list of ShopAbonementData
 * entries. A list codec handles it, which init requests with ListCodecInfo wrapping the entry
 * type. Each entry's layout is left to the codec the protocol returns for ShopAbonementData.
 */
package _codec.projects.tanks.multiplatform.panel.model.abonements

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.abonements.ShopAbonementData
import projects.tanks.multiplatform.panel.model.abonements.UserAbonementsCC

class CodecUserAbonementsCC : ICodec {

    private lateinit var codec_abonementDataList: ICodec

    override fun init(protocol: IProtocol) {
        codec_abonementDataList = protocol.getCodec(ListCodecInfo(TypeCodecInfo(ShopAbonementData::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = UserAbonementsCC()

        // The cast is unchecked, so the element type is not verified when the list is assigned.
        cc.abonementDataList = codec_abonementDataList.decode(protocolBuffer) as List<ShopAbonementData>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as UserAbonementsCC

        codec_abonementDataList.encode(protocolBuffer, cc.abonementDataList)
    }
}

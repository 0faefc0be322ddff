/*
 * Writes a KitPackageItemInfo as two raw ints, count and crystalPrice, then itemName through a
 * String codec. decode reads the same three values in the same order. These objects appear as the
 * elements of KitPackageCC.itemInfos.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.kitpackage

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.shop.kitpackage.KitPackageItemInfo

class CodecKitPackageItemInfo : ICodec {

    private lateinit var codec_itemName: ICodec

    override fun init(protocol: IProtocol) {
        codec_itemName = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = KitPackageItemInfo()

        cc.count = protocolBuffer.buffer.readInt()
        // crystalPrice is stored exactly as read; no total such as count times price is derived
        // here.
        cc.crystalPrice = protocolBuffer.buffer.readInt()
        cc.itemName = codec_itemName.decode(protocolBuffer) as String

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as KitPackageItemInfo

        protocolBuffer.buffer.writeInt(cc.count)
        protocolBuffer.buffer.writeInt(cc.crystalPrice)
        codec_itemName.encode(protocolBuffer, cc.itemName)
    }
}

/*
 * Serializes a KitPackageCC as a list of KitPackageItemInfo entries, a name string and a
 * showDetails flag, all through codecs obtained from the protocol in init. Each list element goes
 * through the codec for KitPackageItemInfo, such as CodecKitPackageItemInfo, so the item layout is
 * nested inside the package layout.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.kitpackage

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.shop.kitpackage.KitPackageCC
import projects.tanks.multiplatform.panel.model.shop.kitpackage.KitPackageItemInfo

class CodecKitPackageCC : ICodec {

    private lateinit var codec_itemInfos: ICodec
    private lateinit var codec_name: ICodec
    private lateinit var codec_showDetails: ICodec

    override fun init(protocol: IProtocol) {
        // Both the list and its elements are looked up with the optional flag set to false, unlike
        // the true used elsewhere for nullable fields.
        codec_itemInfos = protocol.getCodec(ListCodecInfo(TypeCodecInfo(KitPackageItemInfo::class, false), false))
        codec_name = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_showDetails = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = KitPackageCC()

        // Because of generic erasure this List cast is unchecked, so an element of the wrong type
        // only fails later, when it is used.
        cc.itemInfos = codec_itemInfos.decode(protocolBuffer) as List<KitPackageItemInfo>
        cc.name = codec_name.decode(protocolBuffer) as String
        cc.showDetails = codec_showDetails.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as KitPackageCC

        codec_itemInfos.encode(protocolBuffer, cc.itemInfos)
        codec_name.encode(protocolBuffer, cc.name)
        codec_showDetails.encode(protocolBuffer, cc.showDetails)
    }
}

/*
 * Writes a BattlePassPackageCC as two strings, description then name, each through a String codec
 * fetched in init. decode reads them back in the same order.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.battlepass

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.shop.battlepass.BattlePassPackageCC

class CodecBattlePassPackageCC : ICodec {

    private lateinit var codec_description: ICodec
    private lateinit var codec_name: ICodec

    override fun init(protocol: IProtocol) {
        // Both lookups use the same TypeCodecInfo, so if only one side swapped description and
        // name, decoding would still succeed but with the two values exchanged.
        codec_description = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_name = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BattlePassPackageCC()

        cc.description = codec_description.decode(protocolBuffer) as String
        cc.name = codec_name.decode(protocolBuffer) as String

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BattlePassPackageCC

        codec_description.encode(protocolBuffer, cc.description)
        codec_name.encode(protocolBuffer, cc.name)
    }
}

/*
 * Converts a ClanLoadingPanelCC: first the clanButtonVisible flag through a boolean codec from
 * init, then minRankForCreateClan as a raw int. Encode writes the same two fields in the same
 * order.
 */
package _codec.projects.tanks.multiplatform.clans.panel.loadingclan

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.clans.panel.loadingclan.ClanLoadingPanelCC

class CodecClanLoadingPanelCC : ICodec {

    private lateinit var codec_clanButtonVisible: ICodec

    override fun init(protocol: IProtocol) {
        codec_clanButtonVisible = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ClanLoadingPanelCC()

        cc.clanButtonVisible = codec_clanButtonVisible.decode(protocolBuffer) as Boolean
        // This int is read straight from the buffer and has no codec field, so init sets up
        // nothing for it.
        cc.minRankForCreateClan = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ClanLoadingPanelCC

        codec_clanButtonVisible.encode(protocolBuffer, cc.clanButtonVisible)
        protocolBuffer.buffer.writeInt(cc.minRankForCreateClan)
    }
}

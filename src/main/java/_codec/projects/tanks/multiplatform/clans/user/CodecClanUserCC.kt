/*
 * Reads and writes a ClanUserCC of five booleans and one int. The booleans go through boolean
 * codecs set in init. restrictionTimeJoinClanInSec is read and written raw in fourth position,
 * between loadingInServiceSpace and showBuyLicenseButton. Both methods follow the same six-step
 * order, which the stream depends on because no field carries a tag.
 */
package _codec.projects.tanks.multiplatform.clans.user

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.clans.user.ClanUserCC

class CodecClanUserCC : ICodec {

    private lateinit var codec_clan: ICodec
    private lateinit var codec_giveBonusesClan: ICodec
    private lateinit var codec_loadingInServiceSpace: ICodec
    private lateinit var codec_showBuyLicenseButton: ICodec
    private lateinit var codec_showOtherClan: ICodec

    override fun init(protocol: IProtocol) {
        // All five codec fields are requested with the same Boolean description, and each keeps
        // its own reference from getCodec.
        codec_clan = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_giveBonusesClan = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_loadingInServiceSpace = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_showBuyLicenseButton = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_showOtherClan = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ClanUserCC()

        cc.clan = codec_clan.decode(protocolBuffer) as Boolean
        cc.giveBonusesClan = codec_giveBonusesClan.decode(protocolBuffer) as Boolean
        cc.loadingInServiceSpace = codec_loadingInServiceSpace.decode(protocolBuffer) as Boolean
        // Moving this raw read without moving the writeInt in encode would make
        // showBuyLicenseButton and showOtherClan decode from the int's bytes.
        cc.restrictionTimeJoinClanInSec = protocolBuffer.buffer.readInt()
        cc.showBuyLicenseButton = codec_showBuyLicenseButton.decode(protocolBuffer) as Boolean
        cc.showOtherClan = codec_showOtherClan.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            // A null object throws before anything is written; an object that is not a ClanUserCC
            // fails at the cast below instead.
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ClanUserCC

        codec_clan.encode(protocolBuffer, cc.clan)
        codec_giveBonusesClan.encode(protocolBuffer, cc.giveBonusesClan)
        codec_loadingInServiceSpace.encode(protocolBuffer, cc.loadingInServiceSpace)
        protocolBuffer.buffer.writeInt(cc.restrictionTimeJoinClanInSec)
        codec_showBuyLicenseButton.encode(protocolBuffer, cc.showBuyLicenseButton)
        codec_showOtherClan.encode(protocolBuffer, cc.showOtherClan)
    }
}

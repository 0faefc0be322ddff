/*
 * Reads and writes a DonationProfileCC, whose only field, donator, is a Boolean carried by a
 * Boolean sub-codec that init fetches from the protocol.
 */
package _codec.projects.tanks.multiplatform.panel.model.donationalert.user.donation

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.donationalert.user.donation.DonationProfileCC

class CodecDonationProfileCC : ICodec {

    private lateinit var codec_donator: ICodec

    override fun init(protocol: IProtocol) {
        // init must run before decode or encode; otherwise the lateinit codec field throws on
        // first access.
        codec_donator = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = DonationProfileCC()

        // The value is cast to a non-null Boolean because the codec was requested with false.
        cc.donator = codec_donator.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as DonationProfileCC

        codec_donator.encode(protocolBuffer, cc.donator)
    }
}

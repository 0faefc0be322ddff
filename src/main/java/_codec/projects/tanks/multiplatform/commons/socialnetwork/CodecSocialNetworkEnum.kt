/*
 * Maps SocialNetworkEnum to one int. decode accepts only codes 0, 1 and 2 through an explicit
 * table and throws on anything else, while encode writes the ordinal. The table and the enum's
 * declaration order must agree for values to round-trip.
 */
package _codec.projects.tanks.multiplatform.commons.socialnetwork

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.commons.socialnetwork.SocialNetworkEnum

class CodecSocialNetworkEnum : ICodec {
    override fun decode(protocolBuffer: ProtocolBuffer): SocialNetworkEnum {
        val code = protocolBuffer.buffer.readInt()
        return when(code) {
            0 -> SocialNetworkEnum.VKONTAKTE_INTERNAL
            1 -> SocialNetworkEnum.ODNOKLASSNIKI_INTERNAL
            2 -> SocialNetworkEnum.MAIN
            else -> throw Exception("Enum item not found for code $code")
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, dataObject: Any?) {
        if (dataObject == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        // A value of another type fails this cast with ClassCastException.
        val enum = dataObject as SocialNetworkEnum
        protocolBuffer.buffer.writeInt(enum.ordinal)
    }

    override fun init(protocol: IProtocol) {

    }
}

/*
 * Converts the two boolean flags of SocialNetworkParametersCC to and from the buffer by handing
 * each one to a Boolean codec fetched from the protocol. Call init before decode or encode: both
 * codec fields are lateinit, so earlier access throws. The flags travel in a fixed order, payment
 * system first and then social function, with no names in the stream.
 */
package _codec.platform.multiplatform.core.general.socialnetwork.models.socialnetworkparameters

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import platform.multiplatform.core.general.socialnetwork.models.socialnetworkparameters.SocialNetworkParametersCC

class CodecSocialNetworkParametersCC : ICodec {

  private lateinit var codec_hasOwnPaymentSystem: ICodec

  private lateinit var codec_hasSocialFunction: ICodec

  override fun init(protocol: IProtocol) {
    codec_hasOwnPaymentSystem = protocol.getCodec(TypeCodecInfo(Boolean::class, false))

    codec_hasSocialFunction = protocol.getCodec(TypeCodecInfo(Boolean::class, false))

  }

  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val result = SocialNetworkParametersCC()

    // The cast throws a ClassCastException if the fetched codec returns anything other than a
    // Boolean.
    result.hasOwnPaymentSystem = codec_hasOwnPaymentSystem.decode(protocolBuffer) as Boolean

    result.hasSocialFunction = codec_hasSocialFunction.decode(protocolBuffer) as Boolean

    return result
  }

  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")

    val castedObj = obj as SocialNetworkParametersCC

    codec_hasOwnPaymentSystem.encode(protocolBuffer, castedObj.hasOwnPaymentSystem)

    codec_hasSocialFunction.encode(protocolBuffer, castedObj.hasSocialFunction)
  }

}

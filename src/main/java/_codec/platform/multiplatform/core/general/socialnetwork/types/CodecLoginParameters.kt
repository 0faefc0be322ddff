/*
 * Encodes LoginParameters as one string-to-string map and leaves the map layout to a codec that
 * init obtains from the protocol. Call init before decode or encode.
 */
package _codec.platform.multiplatform.core.general.socialnetwork.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.MapCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import platform.multiplatform.core.general.socialnetwork.types.LoginParameters

class CodecLoginParameters : ICodec {

  private lateinit var codec_parameters: ICodec

  override fun init(protocol: IProtocol) {
    codec_parameters = protocol.getCodec(MapCodecInfo(TypeCodecInfo(String::class, false), TypeCodecInfo(String::class, false), false))

  }

  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val result = LoginParameters()

    // Because of type erasure, this cast checks only that the result is a Map. Wrong key or value
    // types show up only when entries are read later.
    result.parameters = codec_parameters.decode(protocolBuffer) as Map<String?, String?>

    return result
  }

  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")

    val castedObj = obj as LoginParameters

    codec_parameters.encode(protocolBuffer, castedObj.parameters)
  }

}

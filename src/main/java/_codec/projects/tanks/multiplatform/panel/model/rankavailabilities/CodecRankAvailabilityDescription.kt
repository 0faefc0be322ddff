/*
 * Serializes a rank availability description as an image resource followed by a name string,
 * handing each field to a codec that init fetches from the protocol. Until init runs, the lateinit
 * codec fields are unset and decode or encode would throw.
 */
package _codec.projects.tanks.multiplatform.panel.model.rankavailabilities

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.panel.model.rankavailabilities.RankAvailabilityDescription

class CodecRankAvailabilityDescription : ICodec {
  lateinit var codec_image: ICodec

  lateinit var codec_name: ICodec

  override fun init(protocol: IProtocol) {
    codec_image = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
    codec_name = protocol.getCodec(TypeCodecInfo(String::class, false))
  }

  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val result = RankAvailabilityDescription()
    result.image = codec_image.decode(protocolBuffer) as ImageResource
    // The name is decoded after the image, the same order encode uses; changing the order on only
    // one side would misread the stream.
    result.name = codec_name.decode(protocolBuffer) as String
    return result
  }

  override fun encode(protocolBuffer: ProtocolBuffer, optionalValue: Any?) {
    val value = optionalValue as RankAvailabilityDescription? ?: throw Exception("Object is null. Use @ProtocolOptional annotation.")
    codec_image.encode(protocolBuffer, value.image)
    codec_name.encode(protocolBuffer, value.name)
  }
}

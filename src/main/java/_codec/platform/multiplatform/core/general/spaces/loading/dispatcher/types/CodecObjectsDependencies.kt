/*
 * Serialises ObjectsDependencies as a raw int callback id followed by a list of Resource values,
 * which go through a list codec fetched in init.
 */
package _codec.platform.multiplatform.core.general.spaces.loading.dispatcher.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.resource.Resource
import platform.multiplatform.core.general.spaces.loading.dispatcher.types.ObjectsDependencies

class CodecObjectsDependencies : ICodec {

  private lateinit var codec_resources: ICodec

  override fun init(protocol: IProtocol) {
    codec_resources = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Resource::class, false), false))

  }

  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val result = ObjectsDependencies()

    // The id is read straight from the buffer before the list, matching encode; reading the list
    // first would misalign both fields.
    result.callbackId = protocolBuffer.buffer.readInt()

    result.resources = codec_resources.decode(protocolBuffer) as List<alternativa.resources.resource.Resource>

    return result
  }

  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    // Only the outer object is checked for null here; its field values are passed on unchanged.
    if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")

    val castedObj = obj as ObjectsDependencies

    protocolBuffer.buffer.writeInt(castedObj.callbackId)

    codec_resources.encode(protocolBuffer, castedObj.resources)
  }

}

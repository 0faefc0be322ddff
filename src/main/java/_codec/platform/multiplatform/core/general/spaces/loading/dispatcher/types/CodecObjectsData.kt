/*
 * Serialises ObjectsData as two lists in a fixed order: model data first, then game objects, each
 * through a list codec looked up in init. The protocol supplies the element codecs for ModelData
 * and IGameObject, so this class only puts the two lists in sequence. Call init before use, since
 * both codec fields are lateinit.
 */
package _codec.platform.multiplatform.core.general.spaces.loading.dispatcher.types

import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import platform.multiplatform.core.general.spaces.loading.dispatcher.types.ObjectsData
import platform.multiplatform.core.general.spaces.loading.modelconstructors.ModelData

class CodecObjectsData : ICodec {

  private lateinit var codec_modelsData: ICodec

  private lateinit var codec_objects: ICodec

  override fun init(protocol: IProtocol) {
    codec_modelsData = protocol.getCodec(ListCodecInfo(TypeCodecInfo(ModelData::class, false), false))

    codec_objects = protocol.getCodec(ListCodecInfo(TypeCodecInfo(IGameObject::class, false), false))

  }

  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val result = ObjectsData()

    result.modelsData = codec_modelsData.decode(protocolBuffer) as List<ModelData>

    // As with the cast above, the runtime checks only that the value is a List; element types are
    // not checked.
    result.objects = codec_objects.decode(protocolBuffer) as List<alternativa.client.type.IGameObject>

    return result
  }

  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")

    val castedObj = obj as ObjectsData

    codec_modelsData.encode(protocolBuffer, castedObj.modelsData)

    codec_objects.encode(protocolBuffer, castedObj.objects)
  }

}

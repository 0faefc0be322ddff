/*
 * Decodes one model data entry. It first reads a long type id through the protocol's long codec. A
 * zero type id is followed by a second long id. Any other type id is followed by the payload of
 * the constructor codec that the model registry holds for it. Either value is wrapped with the
 * type id in ModelData.
 */
package platform.loading.codecs

import alternativa.ServiceDelegate
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import platform.multiplatform.core.general.spaces.loading.modelconstructors.ModelData

open class ModelDataCodec : ICodec {
    companion object {
        val modelRegister: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    }

    private lateinit var idCodec: ICodec

    override fun init(protocol: IProtocol) {
        // init must run before decode, because idCodec is lateinit and both id reads go through
        // it.
        idCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): ModelData {
        val typeId = idCodec.decode(protocolBuffer) as Long
        // A zero type id is followed by a plain id instead of constructor data
        if (typeId == 0L) {
            val id = idCodec.decode(protocolBuffer)
            return ModelData(id!!, typeId)
        }

        val constructorCodec = modelRegister.getModelConstructorCodec(typeId)
        val data = constructorCodec.decode(protocolBuffer)!!
        return ModelData(data, typeId)
    }
}

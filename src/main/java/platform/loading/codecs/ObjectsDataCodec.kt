/*
 * Decodes a batch of game objects, followed by their model data, into one ObjectsData. Each object
 * record is a long id and a long class id. The class is looked up in the game type registry and
 * the object is created in the current space straight away, so decoding changes that space as it
 * goes. The model data entries are then read with a private ModelDataCodec, which init must set up
 * first.
 */
package platform.loading.codecs

import alternativa.ServiceDelegate
import alternativa.client.registry.GameTypeRegistry
import alternativa.client.registry.SpaceRegistry
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import platform.multiplatform.core.general.spaces.loading.dispatcher.types.ObjectsData
import platform.multiplatform.core.general.spaces.loading.modelconstructors.ModelData

class ObjectsDataCodec : ICodec {

    companion object {
        val gameTypeRegistry: GameTypeRegistry by ServiceDelegate(GameTypeRegistry::class)
        val spaceRegistry: SpaceRegistry by ServiceDelegate(SpaceRegistry::class)
    }

    /**
     * This one instance serves every decode call, and its idCodec is set only once init forwards
     * the protocol to it.
     */
    private var modelDataCodec = ModelDataCodec()

    override fun init(protocol: IProtocol) {
        modelDataCodec.init(protocol)
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        throw Error("unsupported")
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any? {
        val data = ObjectsData()
        data.objects = decodeObjects(protocolBuffer)
        data.modelsData = decodeModelsData(protocolBuffer)
        return data
    }

    private fun decodeObjects(protocolBuffer: ProtocolBuffer): List<IGameObject> {
        val size = protocolBuffer.reader.getInt()
        val list = mutableListOf<IGameObject>()
        for (i in 0 until size) {
            val gameObject = readObject(protocolBuffer)
            list.add(gameObject)
        }
        return list
    }

    private fun readObject(protocolBuffer: ProtocolBuffer): IGameObject {
        val id = protocolBuffer.buffer.getLong()
        val classId = protocolBuffer.buffer.getLong()
        val space = spaceRegistry.currentSpace
        // An incoming object with the root object's id replaces it: the existing root is destroyed
        // before createObject reuses that id.
        if (space.rootObject.id == id) space.destroyObject(id)
        // An unknown class id aborts the whole decode with an Error. Objects created earlier in
        // the same batch stay in the space.
        val gameClass = gameTypeRegistry.getClass(classId)
                ?: throw Error("Class not found exception class=$classId, object=$id")
        return space.createObject(id, gameClass, "")
    }

    private fun decodeModelsData(protocolBuffer: ProtocolBuffer): List<ModelData> {
        val count = protocolBuffer.reader.readInt()
        val result = MutableList(count) {
            protocolBuffer.let {
                modelDataCodec.decode(it)
            }
        }
        return result
    }

}

/*
 * Registers protocol codecs for the loading data types and installs the dispatcher model in the
 * model registry. The IProtocol and ModelRegistry services are resolved through companion
 * delegates only when start reads them, so both services must be available before start is called.
 */
package platform.loading.init

import alternativa.ServiceDelegate
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import platform.loading.DispatcherModel
import platform.loading.codecs.ModelDataCodec
import platform.loading.codecs.ObjectsDataCodec
import platform.loading.codecs.ObjectsDependenciesCodec
import platform.multiplatform.core.general.spaces.loading.dispatcher.types.ObjectsData
import platform.multiplatform.core.general.spaces.loading.dispatcher.types.ObjectsDependencies
import platform.multiplatform.core.general.spaces.loading.modelconstructors.ModelData

class SpacesModelsActivator {

    companion object {
        val protocol:IProtocol by ServiceDelegate(IProtocol::class, null)
        val modelRegistry:ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    }

    fun start(){
        // Each call to start registers a fresh codec instance for each of these three types.
        protocol.registerCodecForType(ModelData::class,ModelDataCodec())
        protocol.registerCodecForType(ObjectsData::class,ObjectsDataCodec())
        protocol.registerCodecForType(ObjectsDependencies::class,ObjectsDependenciesCodec())
        // The dispatcher's constructor codec is registered under its id before the model itself is
        // added to the registry.
        val model = DispatcherModel()
        modelRegistry.registerModelConstructorCodec(model.id, ModelDataCodec())
        modelRegistry.add(model)
    }
}

/*
 * Handles server requests for a space: loading dependency resources, filling newly arrived objects
 * with per-model init data, firing their load events, and destroying objects. loadDependencies
 * keeps the dependency record and one BatchResourceLoader in the model's data, and the loader's
 * completion replies to the server with the stored callbackId.
 */
package platform.loading

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectLoadPostListener
import alternativa.client.model.PacketLoadedListener
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.resources.resource.ResourceLoaderService
import platform.loading.errors.ModelNotFoundError
import platform.multiplatform.core.general.spaces.loading.dispatcher.DispatcherModelBase
import platform.multiplatform.core.general.spaces.loading.dispatcher.IDispatcherModelBase
import platform.multiplatform.core.general.spaces.loading.dispatcher.types.ObjectsData
import platform.multiplatform.core.general.spaces.loading.dispatcher.types.ObjectsDependencies

class DispatcherModel : DispatcherModelBase(), IDispatcherModelBase {

    private val modelRegister: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    private val resourceLoaderService: ResourceLoaderService by ServiceDelegate(ResourceLoaderService::class, null)

    public override fun loadDependencies(dependencies: ObjectsDependencies) {
        // A positive callbackId means the server awaits a reply, and the record is kept until
        // onBatchLoadingComplete takes it.
        if (dependencies.callbackId > 0) {
            putData(ObjectsDependencies::class, dependencies)
        }
        if (dependencies.resources.isNotEmpty()) {
            Model.currentObject.space.saveResourceRefs(dependencies.resources)
            // One loader is reused across calls until a reply is sent, so resources from several
            // calls all gate the same reply.
            var loader = getData(BatchResourceLoader::class) as BatchResourceLoader?
            if (loader == null) {
                loader = createBatchLoader()
                putData(BatchResourceLoader::class, loader)
            }
            // Lazy resources are saved as refs but are not loaded or waited for.
            loader.load(dependencies.resources.filterNot { it.isLazy })
        } else if (dependencies.callbackId > 0 && getData(BatchResourceLoader::class) == null) {
            onBatchLoadingComplete()
        }
    }

    private fun createBatchLoader(): BatchResourceLoader {
        val loadingCompleteWrapper = getFunctionWrapper(::onBatchLoadingComplete)
        return BatchResourceLoader(resourceLoaderService, loadingCompleteWrapper)
    }

    private fun onBatchLoadingComplete() {
        // clearData hands back the removed record, and with no record the loader is kept for later
        // calls.
        val deps = clearData(ObjectsDependencies::class) as ObjectsDependencies?
        if (deps != null) {
            server.dependeciesLoaded(deps.callbackId)
            clearData(BatchResourceLoader::class)
        }
    }

    public override fun loadObjectsData(objectsData: ObjectsData) {
        loadModelData(objectsData)
        notifyLoadListeners(objectsData.objects)
    }

    private fun loadModelData(objectsData: ObjectsData) {
        val modelInitDataArray = objectsData.modelsData
        val space = Model.currentObject.space
        var i = 0
        // Example: entries with ids 0 (data 5), 12, 34, 0 (data 7), 12 give object 5 models 12 and
        // 34, and give object 7 model 12.
        while (i < modelInitDataArray.size) {
            // An entry with id 0 carries the object id; the model entries for that object follow it
            val objectId = modelInitDataArray[i].data as Long
            val object_ = space.getLoadedObject(objectId)
            i++
            var nextObjectIndex = i
            while (nextObjectIndex < modelInitDataArray.size && modelInitDataArray[nextObjectIndex].id != 0L) {
                nextObjectIndex++
            }
            while (i < nextObjectIndex) {
                val modelInitData = modelInitDataArray[i]
                // An unknown model id aborts the whole call, and objects handled earlier keep
                // their params.
                val model = modelRegister.getModel(modelInitData.id)
                    ?: throw ModelNotFoundError(
                        space.id,
                        objectId,
                        modelInitData.id,
                        modelRegister.models.size
                    )
                model.putInitParams(object_, modelInitData.data)
                i++
            }
        }
    }

    private fun notifyLoadListeners(objects: List<IGameObject>) {
        for (i in objects.indices) {
            notifyObjectLoadListeners(objects[i])
        }
        // Runs only after every object got its load events, so packet listeners see the whole
        // batch loaded.
        for (i in objects.indices) {
            (objects[i].event(PacketLoadedListener::class) as PacketLoadedListener).onPacketLoaded()
        }
    }

    private fun notifyObjectLoadListeners(object_: IGameObject) {
        // Objects in a space that is not running get no load events but still get onPacketLoaded.
        if (object_.space.isRunning) {
            (object_.event(ObjectLoadListener::class) as ObjectLoadListener).objectLoaded()
            (object_.event(ObjectLoadPostListener::class) as ObjectLoadPostListener).objectLoadedPost()
        }
    }

    public override fun unloadObjects(objects: List<IGameObject>) {
        // Objects are destroyed by id in the current object's space, not in each object's own
        // space.
        val space = Model.currentObject.space
        for (i in objects.indices) {
            space.destroyObject(objects[i].id)
        }
    }

}

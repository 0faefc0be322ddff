/*
 * Fetches the garage box model and the skybox front texture, then dispatches them to the Redux
 * store for the garage preview. objectLoaded starts the load, subscribes to Redux actions and
 * pushes the battery flag. A Registered action from matchmaking releases both resources, and a
 * Load action runs the load path again. objectUnloaded unsubscribes, then releases both resources
 * and dispatches Unload.
 */
package tanks.client.html5.lobby.models.garage.preview

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.resources.resource.ResourceLoaderService
import alternativa.resources.types.TextureResource

import com.minofen.redux.model.ReduxToModelGateway

import platform.loading.BatchResourceLoader

import projects.tanks.multiplatform.garage.models.garagepreview.GaragePreviewModelBase
import projects.tanks.multiplatform.garage.models.garagepreview.IGaragePreviewModelBase
import projects.tanks.resources.types.Tanks3DSResource

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.home.GaragePreviewActions
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingActions

class GaragePreviewModel : GaragePreviewModelBase(), IGaragePreviewModelBase, ObjectLoadListener, ObjectUnloadListener {

    val gateway by ServiceDelegate<ReduxToModelGateway<TOState>>()
    val resourceLoaderService by ServiceDelegate<ResourceLoaderService>()

    fun getGarageBox3DS(): Tanks3DSResource = initParam.garageBox

    fun getSkyBoxFrontSide(): TextureResource = initParam.skyboxFrontSide

    override fun objectLoaded() {
        // The Load handler below calls this form of loadResources, produced by getFunctionWrapper,
        // rather than calling the method directly.
        val wrappedLoadResources = getFunctionWrapper(this::loadResources)

        loadResources()

        gateway.subscribe(this) {
            add(MatchmakingActions.Registered::class) {
                // On matchmaking registration both resources are released and Unload is
                // dispatched, but the subscription stays active so a later Load can fetch them
                // again.
                resourceLoaderService.unload(getGarageBox3DS())
                resourceLoaderService.unload(getSkyBoxFrontSide())
                gateway.dispatch(GaragePreviewActions.Unload)
            }
            add(GaragePreviewActions.Load::class) {
                wrappedLoadResources()
            }
        }

        gateway.dispatch(GaragePreviewActions.SetHasBatteries(initParam.hasBatteries))
    }

    override fun objectUnloaded() {
        // Unsubscribing first keeps Load actions from starting a reload after this object has been
        // unloaded.
        gateway.unsubscribe(this)
        resourceLoaderService.unload(getGarageBox3DS())
        resourceLoaderService.unload(getSkyBoxFrontSide())
        gateway.dispatch(GaragePreviewActions.Unload)
    }

    override fun setHasBatteries(hasBatteries: Boolean) {
        gateway.dispatch(GaragePreviewActions.SetHasBatteries(hasBatteries))
    }

    private fun loadResources() {
        // When both resources are already loaded, the store is initialised at once. Otherwise a
        // BatchResourceLoader fetches both, with the wrapped initGarageResources passed as its
        // callback.
        if (resourceLoaderService.isResourceLoaded(getGarageBox3DS()) && resourceLoaderService.isResourceLoaded(getSkyBoxFrontSide()))
            initGarageResources()
        else
            BatchResourceLoader(resourceLoaderService, getFunctionWrapper(this::initGarageResources)).load(listOf(getGarageBox3DS(), getSkyBoxFrontSide()))
    }

    private fun initGarageResources() {
        gateway.dispatch(GaragePreviewActions.InitGarageResources(initParam))
    }
}

/*
 * Loads an image resource and hands it back on the ui handler. The state check and the loading
 * both run as a task on the spaces handler. Two identical overloads cover ImageResource and
 * LocalizedImageResource.
 */
package tanks.client.html5.mobile.lobby.components

import alternativa.ServiceDelegate
import alternativa.handler.HandlerTask
import alternativa.resources.resource.Resource
import alternativa.resources.resource.ResourceLoaderService
import alternativa.resources.types.ImageResource
import alternativa.resources.types.LocalizedImageResource

import platform.client.android.handler.PlatformHandler

/**
 * Both handlers are looked up by name through ServiceDelegate.
 */
private val uiHandler: PlatformHandler by ServiceDelegate("ui")
private val spaceHandler: PlatformHandler by ServiceDelegate("spaces")

private val resourceLoaderService: ResourceLoaderService by ServiceDelegate()

fun ImageResource.loadImageFromUIThread(loadCallback: (ImageResource) -> Unit) {
    spaceHandler.post(HandlerTask {
        // An image that has already loaded skips the listener and goes straight to the ui handler.
        if (resourceLoaderService.getResourceState(this@loadImageFromUIThread) == Resource.ResourceState.LOADED) {
            uiHandler.post(HandlerTask { loadCallback(this@loadImageFromUIThread) })
        } else {
            // The listener is added before load is requested, so it is in place when loading
            // begins; it re-posts the callback to the ui handler.
            resourceLoaderService.addResourceLoadListener(this@loadImageFromUIThread) {
                uiHandler.post(HandlerTask { loadCallback(this@loadImageFromUIThread) })
            }
            resourceLoaderService.load(this@loadImageFromUIThread)
        }
    })
}

fun LocalizedImageResource.loadImageFromUIThread(loadCallback: (LocalizedImageResource) -> Unit) {
    spaceHandler.post(HandlerTask {
        if (resourceLoaderService.getResourceState(this@loadImageFromUIThread) == Resource.ResourceState.LOADED) {
            uiHandler.post(HandlerTask { loadCallback(this@loadImageFromUIThread) })
        } else {
            resourceLoaderService.addResourceLoadListener(this@loadImageFromUIThread) {
                uiHandler.post(HandlerTask { loadCallback(this@loadImageFromUIThread) })
            }
            resourceLoaderService.load(this@loadImageFromUIThread)
        }
    })
}

/*
 * Runs resource loads on a fixed thread pool while keeping bookkeeping on the handler thread, from
 * which every public mutator must be called. load() moves a NEW resource to LOADING. The
 * resource's completeLoading posts back to the handler thread, where the resource becomes LOADED
 * and its listeners fire. A failure posts a reset to NEW.
 */
package alternativa.resources.resource

import alternativa.AlternativaLogger
import alternativa.handler.HandlerTask
import alternativa.resources.resource.Resource.ResourceState
import platform.client.android.handler.PlatformHandler
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class ResourceLoaderServiceImpl(private val handler: PlatformHandler, threadPoolSize: Int) : ResourceLoaderService {
    private val executorService: ExecutorService = Executors.newFixedThreadPool(threadPoolSize)
    private val loadingResources = AtomicInteger(0)
    override var onErrorHandler: (Resource, Throwable) -> Unit = { _, _ -> }
    override var progressHandler: (Int) -> Unit = { _ -> }

    override fun getResourceState(resource: Resource): ResourceState {
        return resource.state
    }

    override fun addResourceLoadListener(resource: Resource, listener: (Resource) -> Unit) {
        assertHandlerThread()
        // Listeners fire only when a load completes, so a listener added to a resource that is
        // already LOADED waits for the next load.
        if (!resource.loadCompleteListeners.contains(listener))
            resource.loadCompleteListeners.add(listener)
    }

    override fun removeResourceLoadListener(resource: Resource, listener: (Resource) -> Unit) {
        assertHandlerThread()
        resource.loadCompleteListeners.remove(listener)
    }

    override fun load(resource: Resource) {
        assertHandlerThread()
        if (resource.state == ResourceState.NEW) {
            resource.state = ResourceState.LOADING
            resource.mainLoadCompleteListener = this::onResourceLoadingComplete
            loadingResources.incrementAndGet()
            // Reported from the handler thread here but from pool threads in the finally block, so
            // progressHandler runs on both. For example, two started loads report 1 then 2, and
            // the first to finish reports 1.
            progressHandler.invoke(loadingResources.get())
            executorService.submit(Runnable {
                try {
                    resource.load()
                } catch (e: Throwable) {
                    // Posted because state belongs to the handler thread. Until the reset runs,
                    // load() still sees LOADING and skips the resource, and onErrorHandler below
                    // runs on the pool thread.
                    handler.post(HandlerTask {
                        resource.state = ResourceState.NEW
                        resource.mainLoadCompleteListener = null
                    })
                    onErrorHandler.invoke(resource, e)
                    AlternativaLogger.error(this, "Error in load resource $resource, message = ${e.message}", e)
                } finally {
                    loadingResources.decrementAndGet()
                    progressHandler.invoke(loadingResources.get())
                }
            })
        }
    }

    override fun unload(resource: Resource) {
        assertHandlerThread()
        if (resource.state == ResourceState.LOADED) {
            resource.state = ResourceState.NEW
            resource.unload()
        }
    }

    private fun onResourceLoadingComplete(resource: Resource) {
        handler.post(HandlerTask {
            completeResourceLoadingInHandlerThread(resource)
        })
    }

    private fun completeResourceLoadingInHandlerThread(resource: Resource) {
        resource.state = ResourceState.LOADED
        resource.mainLoadCompleteListener = null
        // The list is copied and cleared before any listener runs, so each listener fires once per
        // load and may add or remove listeners without disturbing this loop.
        val listeners = resource.loadCompleteListeners.toList()
        resource.loadCompleteListeners.clear()
        for (listener in listeners) {
            listener.invoke(resource)
        }
    }

    private fun assertHandlerThread() {
        if (Thread.currentThread() != handler.thread) throw IllegalStateException("ResourceLoaderService was called from thread ${Thread.currentThread()}")
    }
}

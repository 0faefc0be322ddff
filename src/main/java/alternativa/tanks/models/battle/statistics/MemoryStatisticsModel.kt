package alternativa.tanks.models.battle.statistics

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadPostListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.model.impl.Model
import alternativa.client.type.runInContext
import alternativa.handler.HandlerTask
import platform.client.android.handler.PlatformHandler
import projects.tanks.multiplatform.battlefield.models.statistics.IMemoryStatisticsModelBase
import projects.tanks.multiplatform.battlefield.models.statistics.MemoryStatisticsModelBase

/**
 * Joins the client load and unload lifecycle through ObjectLoadPostListener and
 * ObjectUnloadListener: while the battle's object is loaded, the memory figures go to the server
 * on an interval.
 */
class MemoryStatisticsModel : MemoryStatisticsModelBase(), IMemoryStatisticsModelBase, ObjectLoadPostListener, ObjectUnloadListener {
    private val spacesHandler by ServiceDelegate<PlatformHandler>("spaces")
    // The interval that runs; a task of another (an unloaded object's) stops.
    private var intervalId: Int = 0

    public override fun objectLoadedPost() {
        val gameObject = Model.currentObject
        val id = ++intervalId
        lateinit var task: HandlerTask
        task = HandlerTask {
            if (id == intervalId) {
                gameObject.runInContext { sendStatistics() }
                spacesHandler.postDelayed(task, INTERVAL_MS)
            }
        }
        spacesHandler.postDelayed(task, INTERVAL_MS)
    }

    fun sendStatistics() {
        // The GPU detector reports the GPU as enabled as well.
        server.collect(true, (Runtime.getRuntime().totalMemory() / 1024).toInt())
    }

    public override fun objectUnloaded() {
        intervalId++
    }

    companion object {
        private const val INTERVAL_MS = 30_000L
    }
}

package alternativa.tanks.models.battle.statistics

import alternativa.client.model.ObjectLoadPostListener
import alternativa.client.model.ObjectUnloadListener
import projects.tanks.multiplatform.battlefield.models.statistics.IMemoryStatisticsModelBase
import projects.tanks.multiplatform.battlefield.models.statistics.MemoryStatisticsModelBase

/**
 * Joins the client load and unload lifecycle through ObjectLoadPostListener and
 * ObjectUnloadListener.
 */
class MemoryStatisticsModel : MemoryStatisticsModelBase(), IMemoryStatisticsModelBase, ObjectLoadPostListener, ObjectUnloadListener {
    private var intervalId: Int = 0

    public override fun objectLoadedPost() {
    }

    fun sendStatistics() {
    }

    public override fun objectUnloaded() {
    }
}

/*
 * Holds the two integer settings this model receives as its constructor data, with a readable dump
 * of both for logging.
 */
package projects.tanks.multiplatform.garage.models.item.videoads

class VideoAdsItemUpgradeCC {
    var cooldownTimeInSec = 0

    var timeToReduceUpdateInMin = 0

    /**
     * The no-argument form leaves both fields at 0 until they are assigned.
     */
    constructor()
    constructor(cooldownTimeInSec: Int, timeToReduceUpdateInMin: Int) {
        this.cooldownTimeInSec = cooldownTimeInSec
        this.timeToReduceUpdateInMin = timeToReduceUpdateInMin
    }

    /**
     * For (30, 5) this yields "VideoAdsItemUpgradeCC [cooldownTimeInSec = 30
     * timeToReduceUpdateInMin = 5 ]".
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("VideoAdsItemUpgradeCC [")
        sb.append("cooldownTimeInSec = ").append(cooldownTimeInSec).append(" ")
        sb.append("timeToReduceUpdateInMin = ").append(timeToReduceUpdateInMin).append(" ")
        sb.append("]")
        return sb.toString()
    }
}

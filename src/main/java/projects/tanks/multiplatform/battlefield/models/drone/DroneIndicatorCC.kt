/*
 * Mutable holder of the drone indicator's constructor state, which the codec registered in
 * DroneIndicatorModelBase handles; the no-argument constructor leaves the numbers at zero and the
 * flags false.
 */
package projects.tanks.multiplatform.battlefield.models.drone

class DroneIndicatorCC {
    var batteryAmount: Int = 0

    var canOverheal: Boolean = false

    var droneReady: Boolean = false

    var timeToReloadMs: Int = 0

    constructor() {
    }

    constructor(batteryAmount: Int, canOverheal: Boolean, droneReady: Boolean, timeToReloadMs: Int) {
        this.batteryAmount = batteryAmount
        this.canOverheal = canOverheal
        this.droneReady = droneReady
        this.timeToReloadMs = timeToReloadMs
    }

    /**
     * Each field is followed by a space, for example DroneIndicatorCC [batteryAmount = 3
     * canOverheal = false droneReady = true timeToReloadMs = 0 ].
     */
    override fun toString(): String = buildString {
        append("DroneIndicatorCC [")
        append("batteryAmount = ").append(batteryAmount).append(" ")
        append("canOverheal = ").append(canOverheal).append(" ")
        append("droneReady = ").append(droneReady).append(" ")
        append("timeToReloadMs = ").append(timeToReloadMs).append(" ")
        append("]")
    }


}

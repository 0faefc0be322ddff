/*
 * Callbacks that DroneIndicatorModelBase.invoke dispatches; reload and setBatteriesAmount receive
 * Ints read from the buffer.
 */
package projects.tanks.multiplatform.battlefield.models.drone

interface IDroneIndicatorModelBase {

    fun notReady()

    fun ready()

    fun reload(durationMs: Int)

    fun setBatteriesAmount(amount: Int)
}

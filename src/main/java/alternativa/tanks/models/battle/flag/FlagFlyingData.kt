/*
 * Plays back a flag's flight along a list of timed points, in milliseconds, and exposes the
 * current position, orientation and speed. Data is loaded by applyCopyOf, either from another
 * instance or from client flying data; update then advances the clock and interpolates between the
 * two points around the current time. Once the clock reaches the last point's time, the flight
 * ends at that point, and a KILL mode on that point marks the flag as killed.
 */
package alternativa.tanks.models.battle.flag

import alternativa.math.Quaternion
import alternativa.math.Vector3
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.ClientFlagFlyingData
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.FlagFlyPoint
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.FlyingMode

class FlagFlyingData {
    var pointId = -1
        private set

    var isFlying = false
    private val points = mutableListOf<FlagFlyPoint>()
    var instantSpeed = 0f
        private set
    var currentPosition: Vector3 = Vector3()
        private set
    var currentOrientation: Quaternion = Quaternion()
        private set
    private var time = 0
    var isKilled = false
        private set

    init {
        cancelFall()
    }

    fun applyCopyOf(flyingData: FlagFlyingData) {
        pointId = flyingData.pointId
        points.clear()
        points.addAll(flyingData.points)
        isFlying = flyingData.isFlying
        time = flyingData.time
        isKilled = false
        // update(0f) recomputes position and orientation for the copied time without advancing the
        // clock; it reads points.last(), so the copied list must not be empty.
        update(0f)
    }

    fun applyCopyOf(clientFlyingData: ClientFlagFlyingData, pointId: Int = -1) {
        this.pointId = pointId
        points.clear()
        points.addAll(clientFlyingData.points)
        isFlying = clientFlyingData.falling
        time = clientFlyingData.currentTime
        isKilled = false
        update(0f)
    }

    fun update(dt: Float) {
        // dt is in seconds and is truncated to whole milliseconds, so 0.0165 s adds 16.
        time += (1000 * dt).toInt()
        val point = lastPoint
        // Если время пройдено, закончили движение по валидным точкам
        if (time >= point.time) {
            currentPosition.init(getFinalPoint())
            time = point.time
            isFlying = false
            if (point.mode == FlyingMode.KILL) {
                isKilled = true
            }
            return
        }

        var prev: FlagFlyPoint
        var next: FlagFlyPoint
        // With exactly two points that pair is used directly; otherwise the loop takes the first
        // consecutive pair whose times enclose the clock, and ends on the last two points if none
        // does.
        if (points.size != 2) {
            //просчет интерполяции
            var prevIter: FlagFlyPoint
            val iterator = points.iterator()
            next = iterator.next()
            prev = next
            for (i in 0 until points.size - 1) {
                prevIter = next
                next = iterator.next()
                //если время полета находится между двумя отрезками, то берем эти два и выходим из цикла
                if (prevIter.time <= time && time <= next.time) {
                    prev = prevIter
                    break
                }
                prev = prevIter
            }
        } else {
            prev = points[0]
            next = points[1]
        }
        val timeInterval = next.time - prev.time
        // This is the fraction of the segment that has elapsed: prev at 0 ms, next at 1000 ms and
        // a clock of 250 give 0.25, so a move from (0,0,0) to (100,0,0) lands at (25,0,0).
        val dtInterpolation = (time - prev.time).toFloat() / timeInterval
        currentPosition.init(next.position)
        currentPosition.subtract(prev.position)
        currentPosition.scale(dtInterpolation)
        currentPosition.add(prev.position)
        // The companion quaternions are shared and overwritten on every call, so only
        // currentOrientation keeps the result.
        startRotation.init(prev.rotation_w, prev.rotation_x, prev.rotation_y, prev.rotation_z).normalize()
        endRotation.init(next.rotation_w, next.rotation_x, next.rotation_y, next.rotation_z).normalize()
        currentOrientation.slerp(startRotation, endRotation, dtInterpolation).normalize()
        // Speed is segment length per second: 100 units over 1000 ms gives 100.
        instantSpeed = next.position.distance(prev.position) / (timeInterval / 1000.0f)
    }

    fun cancelFall() {
        isFlying = false
        points.clear()
    }

    fun getFinalPoint(): Vector3 = points.last().position

    private val lastPoint: FlagFlyPoint get() = points.last()

    /**
     * True once more than 3000 ms of flight time have passed.
     */
    fun isMarked(): Boolean = time > TIME_TO_MARK

    companion object {
        private const val TIME_TO_MARK = 3000
        private val startRotation = Quaternion()
        private val endRotation = Quaternion()
    }
}

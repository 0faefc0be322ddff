/*
 * Fades registered graphic objects by their distance from a center point. On each tick, every
 * object's position is read into a shared scratch vector and its alpha multiplier is set by
 * getAlphaMultiplier. Fading has no effect until setCenterAndRadius sets a nonzero radius, because
 * a squared radius of zero keeps every alpha at 1. remove and restore reset alpha to 1, but clear
 * drops the objects without resetting them.
 */
package alternativa.tanks.battle.hidablegraphicobjects

import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import kotlin.math.sqrt

class HidableGraphicObjects : TickFunction {

    companion object {
        /**
         * Scratch vector shared by every instance, reused on each tick so no vector is allocated
         * per object.
         */
        private val _objectPosition: Vector3 = Vector3(0.0f, 0.0f, 0.0f)
    }

    private var hideRadiusSquared: Float = 0.toFloat()
    private val center = Vector3(0.0f, 0.0f, 0.0f)

    private val objects = ArrayList<HidableGraphicObject>()

    override val tickGroup: TickGroup = TickGroup.AFTER_PHYSICS_1

    fun add(graphicObject: HidableGraphicObject) {
        // The check skips duplicates, so an object is faded once per tick however often it is
        // added.
        if (!objects.contains(graphicObject)) {
            objects.add(graphicObject)
        }
    }

    fun remove(graphicObject: HidableGraphicObject) {
        if (objects.contains(graphicObject)) {
            graphicObject.setAlphaMultiplier(1.0f)
            objects.remove(graphicObject)
        }
    }

    fun setCenterAndRadius(center: Vector3, radius: Float) {
        this.center.init(center)
        this.hideRadiusSquared = radius * radius
    }

    fun restore() {
        for (graphicObject in objects) {
            graphicObject.setAlphaMultiplier(1.0f)
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        for (graphicObject in objects) {
            graphicObject.readPosition(_objectPosition)
            graphicObject.setAlphaMultiplier(getAlphaMultiplier(_objectPosition))
        }
    }

    // Objects inside the hide radius become more transparent the closer they are to the center
    fun getAlphaMultiplier(objectPosition: Vector3): Float {
        val dx = objectPosition.x - center.x
        val dy = objectPosition.y - center.y
        val dz = objectPosition.z - center.z
        val distanceSquared = dx * dx + dy * dy + dz * dz
        // With radius 10 (squared 100), an object 5 away has distanceSquared 25 and gets
        // sqrt(0.25) = 0.5. At the center it gets 0, and at or beyond the radius it gets 1.
        return if (distanceSquared < hideRadiusSquared) sqrt( distanceSquared / hideRadiusSquared ) else 1.0f
    }

    fun clear() {
        objects.clear()
    }
}

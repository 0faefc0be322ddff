/*
 * A pooled sprite particle for stream weapons whose tint follows the distance it has travelled.
 * updateColorTransofrm turns particleDistance over a maximum distance into a position t and sets
 * the color transform from a list of entries, either copying an end entry or blending the two
 * entries around t. It then mirrors the alpha multiplier into alpha. dispose resets the tint to
 * identity and returns the particle to a shared pool, and the companion particle getter reuses
 * pooled instances before creating new ones.
 */
package alternativa.tanks.battle.weapons.stream.effects

import alternativa.geom.ColorTransform
import alternativa.math.Vector3
import alternativa.tanks.bonuses.ObjectCache
import alternativa.tanks.engine3d.AnimatedSprite3D
import alternativa.tanks.models.sfx.colortransform.ColorTransformEntry

class StreamWeaponParticle : AnimatedSprite3D(100.0f, 100.0f) {
    val velocity: Vector3 = Vector3()
    /**
     * Read by updateColorTransofrm as the distance travelled so far.
     */
    var particleDistance: Float = 0.0f
    var currFrame: Float = 0.0f
    var rotationDirection: Int = 0

    init {
        // Created once here so the non-null assertions in the color updates hold for the
        // particle's whole life.
        this.colorTransform = ColorTransform()
    }

    override fun dispose() {
        this.clear()
        this.clearColorTransform()
        // The reset happens before pooling, so a reused particle starts with no tint and full
        // alpha.
        pool.put(this)
    }

    private fun clearColorTransform() {
        colorTransform?.apply {
            redMultiplier = 1.0f
            greenMultiplier = 1.0f
            blueMultiplier = 1.0f
            alphaMultiplier = 1.0f
            redOffset = 0.0f
            greenOffset = 0.0f
            blueOffset = 0.0f
            alphaOffset = 0.0f
        }
        this.alpha = 1.0f
    }

    fun updateColorTransofrm(maxDistance: Float, points: List<ColorTransformEntry>) {
        if (points.isEmpty()) return

        // A t at or below 0 uses the first entry and a t at or above 1 uses the last one. Entries
        // are walked in list order, so they must be sorted by ascending t.
        val t = particleDistance / maxDistance
        if (t <= 0.0f) {
            copyStructToColorTransform(points[0], colorTransform!!)
        } else if (t >= 1.0f) {
            copyStructToColorTransform(points[points.size - 1], colorTransform!!)
        } else {
            var p0: ColorTransformEntry
            var p1: ColorTransformEntry
            var index = 0

            var entry = points[index]
            index++
            p0 = entry

            entry = points[index]
            p1 = entry

            // advance to the pair of points enclosing t
            while (p1.t < t) {
                index++
                entry = points[index]
                p0 = p1
                p1 = entry
            }

            // Example: entries at t 0, 0.5 and 1, with distance 30 of 40, give t 0.75, the pair
            // 0.5 to 1 and a blend factor of 0.5.
            interpolateColorTransform(p0, p1, (t - p0.t) / (p1.t - p0.t), colorTransform!!)
        }

        this.alpha = colorTransform!!.alphaMultiplier
    }

    private fun interpolateColorTransform(ct1: ColorTransformEntry, ct2: ColorTransformEntry, t: Float, result: ColorTransform) {
        result.alphaMultiplier = ct1.alphaMultiplier + (ct2.alphaMultiplier - ct1.alphaMultiplier) * t
        result.alphaOffset = ct1.alphaOffset + (ct2.alphaOffset - ct1.alphaOffset) * t
        result.redMultiplier = ct1.redMultiplier + (ct2.redMultiplier - ct1.redMultiplier) * t
        result.redOffset = ct1.redOffset + (ct2.redOffset - ct1.redOffset) * t
        result.greenMultiplier = ct1.greenMultiplier + (ct2.greenMultiplier - ct1.greenMultiplier) * t
        result.greenOffset = ct1.greenOffset + (ct2.greenOffset - ct1.greenOffset) * t
        result.blueMultiplier = ct1.blueMultiplier + (ct2.blueMultiplier - ct1.blueMultiplier) * t
        result.blueOffset = ct1.blueOffset + (ct2.blueOffset - ct1.blueOffset) * t
    }

    private fun copyStructToColorTransform(source: ColorTransformEntry, result: ColorTransform) {
        result.alphaMultiplier = source.alphaMultiplier
        result.alphaOffset = source.alphaOffset
        result.redMultiplier = source.redMultiplier
        result.redOffset = source.redOffset
        result.greenMultiplier = source.greenMultiplier
        result.greenOffset = source.greenOffset
        result.blueMultiplier = source.blueMultiplier
        result.blueOffset = source.blueOffset
    }

    companion object {
        private val pool: ObjectCache<StreamWeaponParticle> = ObjectCache()

        val particle: StreamWeaponParticle
            get() = if (pool.isEmpty()) StreamWeaponParticle() else pool.get()
    }
}

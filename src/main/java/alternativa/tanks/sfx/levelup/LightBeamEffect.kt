/*
 * Animates an additive beam segment that follows a turret. After a delay the beam grows to its
 * maximum height while its alpha rises with it, and then it fades out. A pooled instance must get
 * init before play, because play dereferences the turret. It must be added to a scene before
 * destroy, which detaches the beam and recycles the object.
 */
package alternativa.tanks.sfx.levelup

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.tanks.GameCamera
import alternativa.tanks.battle.weapons.effects.segment.Segment
import alternativa.tanks.battle.weapons.effects.segment.SegmentMaterial
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

class LightBeamEffect(pool: Pool) : PooledObject(pool), GraphicEffect {
    private val beam = Segment(BASE_SIZE, BASE_SIZE)

    private var container: Object3DContainer? = null
    private var delay = 0
    private var height = 0f
    private var maxHeight = 0f
    private var heightSpeed = 0f
    private var fadeSpeed = 0f
    private var turret: Object3D? = null
    private var x = 0f
    private var y = 0f
    private var z = 0f
    private var time = 0

    init {
        beam.blendMode = BlendMode.ADD
    }

    fun init(delay: Int, width: Float, height: Float, maxHeight: Float, heightSpeed: Float, fadeSpeed: Float, x: Float, y: Float,
             z: Float, turret: Object3D, material: SegmentMaterial) {
        this.delay = delay

        // Width becomes a scale of the fixed base segment, e.g. width 150 gives scaleX 0.5.
        beam.scaleX = width / BASE_SIZE

        this.height = height
        this.maxHeight = maxHeight
        this.heightSpeed = heightSpeed
        this.fadeSpeed = fadeSpeed
        this.x = x
        this.y = y
        this.z = z
        this.turret = turret
        beam.material = material
        // Alpha starts at zero, so the beam stays invisible while the delay runs.
        beam.alpha = 0f

        time = 0
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container

        // Kept hidden until the first play call positions it.
        beam.visible = false
        container.addChild(beam)
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        beam.visible = true

        // The effect stays alive while it is still growing or not fully faded. Once height equals
        // maxHeight and alpha is zero, play returns false.
        if (height < maxHeight || beam.alpha > 0) {
            beam.x = turret!!.x + x
            beam.y = turret!!.y + y
            beam.z = turret!!.z + z
            beam.rotationZ = camera.rotationZ

            time += timeDeltaMs
            if (time >= delay) {
                if (height < maxHeight) {
                    // Growth is a fraction of maxHeight per second: heightSpeed 2 over a 100 ms
                    // frame adds 0.2 × maxHeight.
                    height += maxHeight * heightSpeed * timeDeltaMs * 0.001f
                    if (height >= maxHeight) {
                        height = maxHeight
                    }

                    beam.scaleZ = height / BASE_SIZE

                    // Alpha follows height/maxHeight and reaches 1 exactly when growth stops,
                    // which hands over to the fade branch.
                    beam.alpha = height / maxHeight
                } else {
                    // Fade rate is in alpha units per second. It is clamped at 0, so the next call
                    // ends the effect.
                    beam.alpha -= fadeSpeed * timeDeltaMs * 0.001f
                    if (beam.alpha < 0) {
                        beam.alpha = 0f
                    }
                }
            }

            return true
        } else {
            return false
        }
    }

    override fun destroy() {
        container!!.removeChild(beam)
        container = null
        turret = null
        beam.material = null

        recycle()
    }

    fun kill() {
        // Forces the finished state, so the next play returns false.
        height = maxHeight
        beam.alpha = 0f
    }

    companion object {
        private const val BASE_SIZE = 300f
    }
}

/*
 * Each frame, play asks the supplied callback for the start and end points, stretches the beam
 * between them, scrolls its material's texture offset by the elapsed time and turns the beam's
 * plane toward the camera. addedToScene must come before play so that the beam is a hidden child
 * of the container. kill makes every later play return false, and destroy detaches the beam.
 * startPoint and direction live in the companion, so all instances overwrite the same scratch
 * vectors on every call.
 */
package alternativa.tanks.battle.weapons.types.isis.effects

import alternativa.engine3d.core.Object3DContainer
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.battle.weapons.effects.segment.SegmentMaterial
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.sfx.SFXUtils
import kotlin.math.sqrt

class IsisBeamEffect(private val positionUpdater: (from: Vector3, to: Vector3) -> Unit) : GraphicEffect {
    private var container: Object3DContainer? = null
    val beam = IsisBeam()
    private var alive = true
    private val endPoint = Vector3()
    /**
     * The sign of this value sets which way the texture scrolls, and its size scales the scroll
     * speed.
     */
    private var animationDirection = 1

    private companion object {
        val startPoint = Vector3()
        val direction = Vector3()
    }

    fun setMaterial(material: SegmentMaterial, animationDirection: Int) {
        this.beam.material = material
        this.animationDirection = animationDirection
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        // The beam stays hidden until the first play has placed it.
        beam.visible = false
        container.addChild(beam)
        alive = true
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        positionUpdater(startPoint, endPoint)
        beam.visible = true
        direction.set(endPoint).sub(startPoint)
        val sqrLength = direction.lengthSq()
        // Coincident points give a zero vector, so the x axis is used instead of dividing by zero.
        if (sqrLength == 0f) {
            direction.set(1f, 0f, 0f)
        } else {
            direction.scale(1 / sqrt(sqrLength))
        }
        val length = startPoint.distance(endPoint)
        beam.length = length
        val material = beam.material
        if (material != null) {
            // For example, with direction 1 and a 16 ms frame, offsetY grows by 0.016.
            material.offsetY = material.offsetY + animationDirection * timeDeltaMs * 0.001f
        }
        SFXUtils.alignObjectPlaneToView(beam, startPoint, direction, camera.position)
        // This stays true until kill is called.
        return alive
    }

    override fun destroy() {
        // The null check lets destroy run more than once without touching the container again.
        if (container != null) {
            container!!.removeChild(beam)
            container = null
        }
    }

    fun kill() {
        alive = false
    }
}

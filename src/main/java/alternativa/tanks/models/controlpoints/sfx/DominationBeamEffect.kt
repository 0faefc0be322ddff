/*
 * Draws a textured segment from a tank-supplied start point to a fixed key point. setPoint stores
 * the end, setBeamProperties creates the segment once, and addedToScene marks the effect alive and
 * inserts the segment hidden. Each play shows the segment, recomputes its length and direction,
 * and faces it to the camera. kill makes play return false, and destroy removes the segment from
 * its container.
 */
package alternativa.tanks.models.controlpoints.sfx

import alternativa.engine3d.core.Object3DContainer
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.battle.weapons.effects.segment.Segment
import alternativa.tanks.battle.weapons.effects.segment.SegmentMaterial
import alternativa.tanks.models.controlpoints.hud.KeyPoint
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.sfx.PositionProvider
import alternativa.tanks.sfx.SFXUtils
import alternativa.utils.resources.textures.GLTexture
import kotlin.math.sqrt
import tanks.material.paint.TextureResourcesRegistry

class DominationBeamEffect constructor(private val tankPointPositionProvider: PositionProvider) : GraphicEffect {
    /**
     * Stays null until setBeamProperties runs, and while it is null play returns false and
     * addedToScene does nothing.
     */
    private var beam: Segment? = null
    private var container: Object3DContainer? = null
    private val endPosition: Vector3 = Vector3(0f, 0f, 0f)
    private var alive: Boolean = false
    fun setPoint(point: KeyPoint) {
        point.readPosition(endPosition)
    }

    fun setBeamProperties(
        textureResourcesRegistry: TextureResourcesRegistry,
        beamProperties: BeamProperties
    ) {
        // Later calls are ignored, so different properties passed afterwards have no effect.
        if (beam == null) {
            createBeam(textureResourcesRegistry, beamProperties)
        }
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        val beam = this.beam
        return if (beam != null) {
            beam.visible = true
            tankPointPositionProvider.getPosition(startPosition)
            // Raises the start by startPositionOffsetZ (100) above the provided point before
            // measuring.
            startPosition.z += startPositionOffsetZ
            direction.x = endPosition.x - startPosition.x
            direction.y = endPosition.y - startPosition.y
            direction.z = endPosition.z - startPosition.z
            beam.length = direction.length()
            // Normalize the direction, falling back to the X axis for a zero vector
            val squaredLength = direction.x * direction.x + direction.y * direction.y + direction.z * direction.z
            // A zero vector has y and z already at 0, so this yields (1,0,0).
            if (squaredLength == 0f) {
                direction.x = 1f
            } else {
                val invertedLength = 1f / sqrt(squaredLength)
                direction.x *= invertedLength
                direction.y *= invertedLength
                direction.z *= invertedLength
            }
            SFXUtils.alignObjectPlaneToView(beam, startPosition, direction, camera.position)
            // Reports the alive flag, which kill clears, even though the segment was just updated.
            alive
        } else {
            false
        }
    }

    /**
     * alive becomes true only if the segment already exists, so setBeamProperties must come before
     * the effect is added.
     */
    override fun addedToScene(container: Object3DContainer) {
        val beam = this.beam
        if (beam != null) {
            alive = true
            this.container = container
            beam.visible = false
            container.addChild(beam)
        }
    }

    /**
     * Clears the container reference but keeps the segment, so a later addedToScene can insert it
     * again.
     */
    override fun destroy() {
        val beam = this.beam
        if (beam != null) {
            if (container != null) {
                container?.removeChild(beam)
            }
            container = null
        }
    }

    fun kill() {
        alive = false
    }

    private fun createBeam(
        textureResourcesRegistry: TextureResourcesRegistry,
        beamProperties: BeamProperties
    ) {
        val texture: GLTexture = textureResourcesRegistry.get(
            beamProperties.beamTexture, repeat = false
        )
        // The texture is loaded with repeat off, and beamWidth and the other numeric properties
        // are not read here.
        beam = Segment(30f, 22222f, SegmentMaterial(texture))
    }

    companion object {
        // Shared scratch vectors reused on every frame
        private val startPosition = Vector3(0f, 0f, 0f)
        /**
         * These scratch vectors sit in the companion, so every instance shares them, which is safe
         * only while play calls do not overlap.
         */
        private const val startPositionOffsetZ = 100f
        private val direction = Vector3(0f, 0f, 0f)
    }
}

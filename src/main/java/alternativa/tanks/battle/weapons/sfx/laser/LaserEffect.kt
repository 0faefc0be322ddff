/*
 * Draws a laser beam from a supplied origin along a supplied direction each frame, shortening it
 * where a ray cast hits something and showing a glowing spot at the hit point. The effect owns a
 * LaserMesh for the beam and a Sprite3D for the spot. addedToScene must run before play, because
 * placing the mesh and toggling the spot use the stored container. play returns true until kill is
 * called, and destroy detaches both objects. The scratch vectors and the hit record live in the
 * companion object, so every instance shares them.
 */
package alternativa.tanks.battle.weapons.sfx.laser

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.Sprite3D
import alternativa.math.Vector3
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.GameCamera
import alternativa.tanks.physics.TanksCollisionDetector
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.sfx.SFXUtils
import alternativa.utils.changeNotifier

import projects.tanks.battlefield.R

import tanks.client.android.ui.resource.EmbeddedResources
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.sprite.colorized.ColorizedSpriteMaterial

class LaserEffect(
        private val originProvider: (Vector3) -> Unit,
        private val directionProvider: (Vector3) -> Unit
) : GraphicEffect {
    /**
     * When null, play treats every frame as a miss: the beam is drawn at MAX_LENGTH and the spot
     * stays hidden.
     */
    var collisionDetector: TanksCollisionDetector? = null

    private var container: Object3DContainer? = null
    private val laserMesh = LaserMesh()
    private val laserSpot = createSpotSprite()
    private var alive = true

    /**
     * The callback attaches or detaches the spot sprite through container!!, so it needs
     * addedToScene to have run first.
     */
    private var spotVisible by changeNotifier(false) {
        if (it) {
            container!!.addChild(laserSpot)
        } else {
            container!!.removeChild(laserSpot)
        }
    }

    private fun createSpotSprite() = Sprite3D(SPOT_SIZE, SPOT_SIZE).apply {
        blendMode = BlendMode.ADD
    }

    fun setAlpha(alpha: Float) {
        laserMesh.alpha = alpha
        laserSpot.alpha = alpha
    }

    fun setColor(color: Int, effectsTexturesRegistry: TextureResourcesRegistry) {
        laserMesh.setColor(color, effectsTexturesRegistry)
        laserSpot.material = ColorizedSpriteMaterial(effectsTexturesRegistry.get(laserSpotTexture), color)
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        // Stays hidden until the first play call has positioned and sized it.
        laserMesh.visible = false
        container.addChild(laserMesh)
        // Reset so that a reused effect keeps playing after an earlier kill.
        alive = true
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        originProvider(origin)
        directionProvider(direction)
        laserMesh.visible = true
        // A missing detector counts as no hit; on a hit, rayHit.t holds the distance along the
        // ray.
        val hit = collisionDetector?.raycast(origin, direction, MAX_LENGTH, COLLISION_GROUP, rayHit) ?: false
        // Pulling back by CONTACT_MARGIN stops the beam just short of the surface; for example, a
        // hit at t = 250 gives length 240.
        val length = if (hit) rayHit.t - CONTACT_MARGIN else MAX_LENGTH
        // Cleared so that the shared record carries nothing into the next raycast.
        rayHit.clear()
        laserMesh.update(timeDeltaMs, length)
        laserMesh.setPosition(origin)
        SFXUtils.alignObjectPlaneToView(laserMesh, origin, direction, camera.position)
        spotVisible = hit
        if (spotVisible) {
            // The spot sits at origin + length * direction, which is the beam's end; for example,
            // origin (0,0,0), direction (1,0,0) and length 240 give (240,0,0).
            spotPosition.init(origin).apply {
                x += length * direction.x
                y += length * direction.y
                z += length * direction.z
            }
            laserSpot.setPosition(spotPosition)
        }
        return alive
    }

    override fun destroy() {
        // The spot is detached before container is nulled, because the setter's callback uses the
        // container.
        spotVisible = false
        container?.removeChild(laserMesh)
        container = null
    }

    fun kill() {
        alive = false
    }

    /**
     * Unlike destroy, this leaves the scene untouched and releases the mesh and the detector
     * reference.
     */
    fun dispose() {
        collisionDetector = null
        laserMesh.dispose()
    }

    companion object {
        private const val CONTACT_MARGIN = 10f
        private const val MAX_LENGTH = 100000f
        private const val SPOT_SIZE = 30f
        private const val COLLISION_GROUP = 8

        /**
         * Shared scratch objects that every play call overwrites, whichever instance makes the
         * call.
         */
        private val origin = Vector3()
        private val direction = Vector3()
        private val spotPosition = Vector3()
        private val rayHit = RayHit()
        private val laserSpotTexture = EmbeddedResources.getBitmapProvider(R.raw.laser_spot)
    }
}

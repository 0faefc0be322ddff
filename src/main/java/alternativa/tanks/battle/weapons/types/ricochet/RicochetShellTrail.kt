/*
 * Gives a ricochet shell one Trail graphic effect for each stay in battle. Adding the shell to
 * battle retires any earlier trail and registers a new one with the world; removing it retires the
 * current trail and drops the reference. Retiring only sets alive to false, after which the
 * trail's play returns false. On each play call, the trail reads the RaycastShell's interpolated
 * position, flight direction and trajectory length. destroy takes the plane back out of the
 * container it was added to.
 */
package alternativa.tanks.battle.weapons.types.ricochet

import alternativa.engine3d.core.Object3DContainer
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShell
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.weakening.DistanceWeakening
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.sfx.SFXUtils
import alternativa.tanks.sfx.SimplePlane
import tanks.material.paint.texture.SingleTextureMaterial
import kotlin.math.min

/**
 * The tail that a ricochet shell draws behind itself: a plane turned to the camera, reaching back
 * along the flight direction, that fades as the shot weakens with distance.
 */
class RicochetShellTrail : EntityComponent() {

    private lateinit var material: SingleTextureMaterial
    private lateinit var distanceWeakening: DistanceWeakening
    private lateinit var raycastShell: RaycastShell
    private var trail: Trail? = null

    fun init(material: SingleTextureMaterial, distanceWeakening: DistanceWeakening) {
        this.material = material
        this.distanceWeakening = distanceWeakening
    }

    override fun initComponent() {
        raycastShell = entity.getComponent(RaycastShell::class)
        entity.on<AddToBattleMessage> {
            // An earlier trail still held here is told to end before its reference is replaced, so
            // two trails never follow the same shell.
            trail?.alive = false
            trail = Trail().also { world.addGraphicEffect(it) }
        }
        entity.on<RemoveFromBattleMessage> {
            trail?.alive = false
            trail = null
        }
    }

    private inner class Trail : GraphicEffect {
        /**
         * The plane is built at unit size; play sets its real width and length through scaleX and
         * scaleY.
         */
        private val plane = SimplePlane(1f, 1f, 0.5f, 0f)
        private var container: Object3DContainer? = null
        var alive = true

        override fun addedToScene(container: Object3DContainer) {
            this.container = container
            plane.material = material
            // The plane stays hidden until the first play call decides whether there is any length
            // to draw.
            plane.visible = false
            container.addChild(plane)
        }

        override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
            if (!alive) return false
            // The tail grows with the distance flown, up to TRAIL_LENGTH. After 120 units it is
            // 120 long, and after 1000 units it is 300 long.
            val length = min(raycastShell.trajectoryLength, TRAIL_LENGTH)
            // At the launch point the trajectory length is 0, so the plane stays invisible there
            // rather than being drawn with zero length.
            plane.visible = length > 0f
            plane.scaleX = TRAIL_WIDTH
            plane.scaleY = length
            // Alpha uses the full distance flown, not the clamped length, so the tail keeps fading
            // after it stops growing.
            plane.alpha = distanceWeakening.getImpactCoeff(raycastShell.trajectoryLength)
            // The plane starts at the shell and stretches back against the flight direction.
            backward.init(raycastShell.flightDirection).scale(-1f)
            SFXUtils.alignObjectPlaneToView(plane, raycastShell.interpolatedPosition, backward, camera.position)
            return true
        }

        override fun destroy() {
            container?.removeChild(plane)
            container = null
        }
    }

    companion object {
        private const val TRAIL_LENGTH = 300f
        private const val TRAIL_WIDTH = 40f
        /**
         * A scratch vector shared by every trail and rewritten on each play call before it is
         * used.
         */
        private val backward = Vector3()
    }
}

/*
 * Switches the camera into the sight view and back when aiming messages arrive, and computes the
 * sight's pose and field of view whenever the camera manager asks this view target for them. The
 * aiming flag guards startAiming and stopAiming, so repeated messages send the camera and zoom
 * messages only once per change. Removal from battle takes the same path as stopping. The zoom
 * depends only on the game time stored when aiming starts, so getCameraParams keeps no state of
 * its own between calls.
 */
package alternativa.tanks.battle.weapons.types.shaft.components

import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.scene3d.CameraParams
import alternativa.tanks.battle.scene3d.ViewTarget
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.types.shaft.messages.StartAimingMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StartZoomMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StopAimingMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StopZoomMessage
import alternativa.tanks.camera.CustomCameraDisabled
import alternativa.tanks.camera.CustomCameraEnabled
import alternativa.tanks.entity.EntityComponent
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shaft.ShaftCC
import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * While the shaft aims, the camera looks through the sight: it sits at the muzzle, looks along
 * the barrel and zooms from the initial to the minimum field of view over the transition time.
 * When aiming stops, the tank's own camera takes over again.
 */
class ShaftCameraController : EntityComponent(), ViewTarget {

    private lateinit var shaftCC: ShaftCC
    private lateinit var gunParamsCalculator: GunParamsCalculator
    /**
     * Game time at which the current aiming began; the zoom fraction is counted from it.
     */
    private var zoomStartTime = 0
    private var aiming = false

    fun init(shaftCC: ShaftCC) {
        this.shaftCC = shaftCC
    }

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        entity.on<StartAimingMessage> { startAiming() }
        entity.on<StopAimingMessage> { stopAiming() }
        entity.on<RemoveFromBattleMessage> { stopAiming() }
    }

    private fun startAiming() {
        if (aiming) return
        aiming = true
        zoomStartTime = world.gameTime
        entity.send(CustomCameraEnabled)
        world.cameraManager.setViewTarget(this)
        entity.send(StartZoomMessage)
    }

    private fun stopAiming() {
        if (!aiming) return
        aiming = false
        entity.send(StopZoomMessage)
        entity.send(CustomCameraDisabled)
    }

    override fun getCameraParams(params: CameraParams) {
        val gunParams = gunParamsCalculator.getBarrelParams(0)
        params.position.init(gunParams.muzzlePosition)
        val d = gunParams.direction
        // Pitch is the barrel's angle above the horizontal plane and yaw its heading measured from
        // +Y, e.g. direction (0,1,0) gives pitch 0 and yaw 0, while (-1,0,0) gives yaw π/2.
        val pitch = atan2(d.z, sqrt(d.x * d.x + d.y * d.y))
        val yaw = atan2(-d.x, d.y)
        // The X rotation is the barrel pitch less a quarter turn, so a level barrel gives -π/2.
        params.rotation.init(pitch - HALF_PI, 0f, yaw)
        val transitionTime = shaftCC.targetingTransitionTime
        // The zoom fraction t runs from 0 to 1 over the transition and is clamped, e.g. 300
        // elapsed of a transition time of 1000 gives t = 0.3; a transition time of zero or less
        // jumps straight to the minimum field of view.
        val t = if (transitionTime > 0) ((world.gameTime - zoomStartTime).toFloat() / transitionTime).coerceIn(0f, 1f) else 1f
        params.fov = shaftCC.initialFOV + (shaftCC.minimumFOV - shaftCC.initialFOV) * t
    }

    companion object {
        private const val HALF_PI = 1.5707964f
    }
}

/*
 * Draws the Shaft sniper reticles while the tank aims and highlights the enemy that the targeting
 * system picks. StartAimingMessage sets visible to true, which registers the tick function, adds
 * both reticles to the world and pushes a title position provider. StopAimingMessage sets visible
 * to false, which hides the HUD at once or, after an AimedShotMessage, leaves it up until
 * afterShotPause game time has passed and tick hides it. Each tick aims the outer reticle along
 * the pitched barrel, keeps the inner reticle at screen centre, scales both to the viewport and
 * updates the highlight. init must run before aiming starts.
 */
package alternativa.tanks.battle.weapons.types.shaft.components

import alternativa.engine3d.core.Renderer
import alternativa.engine3d.objects.Sprite3D
import alternativa.math.Matrix3
import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.isSameTeam
import alternativa.tanks.battle.objects.queries.GetTeam
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.tankskin.DisableHighlightMessage
import alternativa.tanks.battle.objects.tank.tankskin.EnableHighlightMessage
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.types.shaft.ShaftUtils
import alternativa.tanks.battle.weapons.components.discrete.AimedShotMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StartAimingMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StopAimingMessage
import alternativa.tanks.display.usertitle.messages.PopTitlePositionProviderMessage
import alternativa.tanks.display.usertitle.messages.PushTitlePositionProviderMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.send
import alternativa.utils.changeNotifier

import android.graphics.Bitmap

import kotlin.math.min

import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shaft.ShaftCC

import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.sprite.SpriteMaterial

class ShaftHUD : EntityComponent(), TickFunction {

    override val tickGroup = TickGroup.EFFECTS

    /**
     * Reused for every team lookup on a newly picked target.
     */
    private val teamQuery = GetTeam()

    // Places user titles just in front of the camera and below its centre while aiming
    private val titlePositionProvider: (Vector3) -> Unit = { position ->
        val camera = world.camera
        val distanceFromCamera = camera.nearClipping + 1.0f
        position.init(camera.position)
        val forwardAxis = camera.forwardAxis
        position.x += forwardAxis.x * distanceFromCamera
        position.y += forwardAxis.y * distanceFromCamera
        position.z += distanceFromCamera * forwardAxis.z
        val upAxis = camera.upAxis
        position.x += upAxis.x * -50.0f
        position.y += upAxis.y * -50.0f
        position.z += upAxis.z * -50.0f
    }

    private lateinit var tankComponent: TankComponent
    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var shaftAimingController: ShaftAimingController
    private lateinit var shaftTargetingSystem: ShaftTargetingSystem

    /**
     * Game time after which tick hides the HUD once visible is false; only set when aiming stops
     * after an aimed shot.
     */
    private var deactivationTime = 0

    private lateinit var shaftCC: ShaftCC

    private lateinit var outerReticle: Sprite3D

    private lateinit var innerReticle: Sprite3D

    /**
     * On false, the highlight is always cleared, but hiding may be deferred: with gameTime 1000
     * and afterShotPause 500, tick hides the HUD on the first tick where time exceeds 1500.
     */
    private var visible by changeNotifier(false) {
        if (it) {
            show()
        } else {
            clearTarget()
            if (wasAimedShot) {
                wasAimedShot = false
                deactivationTime = world.gameTime + shaftCC.afterShotPause
            } else {
                hide()
            }
        }
    }

    /**
     * Also serves as the "currently shown" flag that show() checks, and it stays true during a
     * deferred hide.
     */
    private var showInnerReticle by changeNotifier(false) {
        if (it) {
            world.addObject(innerReticle)
        } else {
            world.removeObject(innerReticle)
        }
    }

    /**
     * Set by AimedShotMessage, cleared when aiming starts and when a stop consumes it.
     */
    private var wasAimedShot = false

    /**
     * Last target seen, whether or not it was an enemy; DisableHighlightMessage goes to it when
     * the target changes or is cleared.
     */
    private var highlightedTarget: BattleEntity? = null

    /**
     * The sprites and shaftCC are lateinit, so this must run before show(), tick or
     * destroyComponent. The outer texture comes from the ShaftCC reticle image and the inner
     * texture from the bitmap supplier, and both draw in the HUD indicator stage.
     */
    fun init(textureResourcesRegistry: TextureResourcesRegistry, shaftCC: ShaftCC, innerReticleTexture: () -> Bitmap) {
        this.shaftCC = shaftCC
        val outerReticleTexture = textureResourcesRegistry.get(shaftCC.reticleImage.data)
        val innerTexture = textureResourcesRegistry.get(innerReticleTexture)
        outerReticle = ShaftUtils.createHudSprite(RETICLE_SCALE, RETICLE_SCALE, SpriteMaterial(outerReticleTexture)).apply {
            renderStage = Renderer.Stage.hudIndicators
        }
        innerReticle = ShaftUtils.createHudSprite(1.304f, RETICLE_SCALE, SpriteMaterial(innerTexture)).apply {
            renderStage = Renderer.Stage.hudIndicators
        }
    }

    /**
     * These components must already be on the entity. Resetting wasAimedShot on start stops a shot
     * from an earlier aiming session from deferring this session's hide.
     */
    override fun initComponent() {
        tankComponent = entity.getComponent()
        gunParamsCalculator = entity.getComponent()
        shaftAimingController = entity.getComponent()
        shaftTargetingSystem = entity.getComponent()
        entity.on(StartAimingMessage::class, 0, false) {
            wasAimedShot = false
            visible = true
        }
        entity.on(StopAimingMessage::class, 0, false) {
            visible = false
        }
        entity.on(AimedShotMessage::class, 0, false) {
            wasAimedShot = true
        }
    }

    override fun destroyComponent() {
        outerReticle.material = null
        innerReticle.material = null
    }

    private fun show() {
        // Still shown while a deferred hide is pending, so keep the current state.
        if (showInnerReticle) return
        // Only from here on does tick run to reposition the reticles each frame.
        world.addTickFunction(this)
        world.addObject(outerReticle)
        showInnerReticle = true
        entity.send(PushTitlePositionProviderMessage(titlePositionProvider))
    }

    /**
     * Undoes every step of show() and pops the provider that show() pushed.
     */
    private fun hide() {
        world.removeTickFunction(this)
        world.removeObject(outerReticle)
        showInnerReticle = false
        entity.send(PopTitlePositionProviderMessage)
        clearTarget()
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // Covers the deferred hide; while it is pending, the reticles keep tracking the barrel.
        if (!visible && time > deactivationTime) {
            hide()
            return
        }
        val barrelParams = gunParamsCalculator.getBarrelParams(0)
        val elevationAxis = barrelParams.elevationAxis
        // Rotate the barrel direction by the interpolated pitch around the elevation axis
        matrix.init(elevationAxis, shaftAimingController.interpolatedBarrelPitch)
        val direction = barrelParams.direction
        // Multiplies the barrel direction by the pitch rotation into the shared scratch vector, so
        // the reticle follows the interpolated pitch rather than the raw barrel direction.
        barrelDirection.x = matrix.m00 * direction.x + matrix.m01 * direction.y + matrix.m02 * direction.z
        barrelDirection.y = matrix.m10 * direction.x + matrix.m11 * direction.y + matrix.m12 * direction.z
        barrelDirection.z = matrix.m20 * direction.x + matrix.m21 * direction.y + matrix.m22 * direction.z
        val reticleScale = getReticleScale()
        // With a 1280×720 view, reticleScale is 720, so the outer reticle becomes 576 and the
        // inner one 122.4.
        outerReticle.scale = 0.8f * reticleScale
        setOuterReticlePosition(barrelParams.barrelOrigin, barrelDirection)
        innerReticle.scale = 0.17f * reticleScale
        setInnerReticlePosition()
        highlightTarget()
    }

    private fun getReticleScale(): Float = min(world.camera.viewWidth, world.camera.viewHeight) * RETICLE_SCALE

    /**
     * Placed three units past the near clipping distance along the barrel from its origin, so it
     * marks where the gun points, which can differ from the screen centre.
     */
    private fun setOuterReticlePosition(barrelOrigin: Vector3, barrelDirection: Vector3) {
        val camera = world.camera
        val distanceFromCamera = camera.nearClipping + 3.0f
        reticlePosition.init(barrelOrigin)
        reticlePosition.x += barrelDirection.x * distanceFromCamera
        reticlePosition.y += barrelDirection.y * distanceFromCamera
        reticlePosition.z += distanceFromCamera * barrelDirection.z
        outerReticle.position.init(reticlePosition)
    }

    private fun setInnerReticlePosition() {
        val camera = world.camera
        val distanceFromCamera = camera.nearClipping + 3.0f
        // Forward is derived by rotating the Z axis by the camera's Euler angles, not read from
        // camera.forwardAxis as the title provider does.
        matrix.init(camera.rotationX, camera.rotationY, camera.rotationZ)
        val zAxis = Vector3.Z_AXIS
        cameraForwardAxis.x = matrix.m00 * zAxis.x + matrix.m01 * zAxis.y + matrix.m02 * zAxis.z
        cameraForwardAxis.y = matrix.m10 * zAxis.x + matrix.m11 * zAxis.y + matrix.m12 * zAxis.z
        cameraForwardAxis.z = matrix.m20 * zAxis.x + matrix.m21 * zAxis.y + matrix.m22 * zAxis.z
        reticlePosition.init(camera.position)
        reticlePosition.x += cameraForwardAxis.x * distanceFromCamera
        reticlePosition.y += cameraForwardAxis.y * distanceFromCamera
        reticlePosition.z += distanceFromCamera * cameraForwardAxis.z
        innerReticle.position.init(reticlePosition)
    }

    /**
     * Acts only when the target changes; a teammate is recorded as highlightedTarget but gets no
     * EnableHighlightMessage.
     */
    private fun highlightTarget() {
        val target = shaftTargetingSystem.target
        if (target != highlightedTarget) {
            highlightedTarget?.send(DisableHighlightMessage)
            if (target != null) {
                val team = teamQuery.send(target)
                if (!team.team.isSameTeam(tankComponent.team)) {
                    target.send(EnableHighlightMessage)
                }
            }
            highlightedTarget = target
        }
    }

    private fun clearTarget() {
        highlightedTarget?.send(DisableHighlightMessage)
        highlightedTarget = null
    }

    /**
     * Scratch objects shared by every ShaftHUD instance and overwritten on each call, so no value
     * in them outlives the method that fills it.
     */
    companion object {
        private val matrix = Matrix3()
        private val cameraForwardAxis = Vector3()
        private val barrelDirection = Vector3()
        private val reticlePosition = Vector3()
        private const val RETICLE_SCALE = 1.0f
    }

}

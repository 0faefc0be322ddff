/*
 * On every shot, spawns a textured flash plane and an animated light at the muzzle of the barrel
 * that fired. Both are attached to the turret skin's root object. init supplies the look:
 * material, plane width and length, flash duration and light animation. It must run before the
 * first ShotMessage. initComponent caches the turret and skin components that onShot reads. Both
 * effects, and the light's position provider, come from the world's object pool and are handed to
 * the world to run.
 */
package alternativa.tanks.battle.weapons.components

import alternativa.engine3d.core.Object3D
import alternativa.math.Vector3
import alternativa.tanks.battle.objects.tank.components.TurretComponent
import alternativa.tanks.battle.objects.tank.tankskin.CommonTurretSkinComponent
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.sfx.AnimatedLightEffect
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.sfx.LightAnimation
import alternativa.tanks.sfx.MuzzlePositionProvider
import alternativa.tanks.sfx.PlaneMuzzleFlashEffect
import tanks.material.paint.texture.SingleTextureMaterial

class PlaneMuzzleFlashEffects : EntityComponent() {

    private lateinit var flashMaterial: SingleTextureMaterial

    private var flashDurationMs: Int = 0

    private lateinit var lightAnimation: LightAnimation

    private var flashPlaneWidth: Float = 0f
    private var flashPlaneLength: Float = 0f

    private lateinit var turret: TurretComponent
    private lateinit var turretSkin: CommonTurretSkinComponent

    fun init(flashMaterial: SingleTextureMaterial, lightAnimation: LightAnimation,
             flashPlaneWidth: Float, flashPlaneLength: Float, flashDurationMs: Int) {
        this.flashMaterial = flashMaterial
        this.lightAnimation = lightAnimation
        this.flashPlaneWidth = flashPlaneWidth
        this.flashPlaneLength = flashPlaneLength
        this.flashDurationMs = flashDurationMs
    }

    override fun initComponent() {
        turret = entity.getComponent(TurretComponent::class)
        turretSkin = entity.getComponent(CommonTurretSkinComponent::class)
        entity.on(ShotMessage::class, handler = ::onShot)
    }

    private fun onShot(m: ShotMessage) {
        // barrelIndex selects a muzzle offset in turret-local coordinates and must be a valid
        // index into the descriptor's muzzles. For example, index 1 picks the second muzzle of a
        // twin-barrel turret.
        val muzzleLocalPosition = turret.descriptor.muzzles[m.barrelIndex.toInt()]
        // Flash and light are added as two separate effects, each with its own pooled object.
        world.addGraphicEffect(createMuzzleFlashEffect(muzzleLocalPosition, turretSkin.root))
        world.addGraphicEffect(createMuzzleLightEffect(muzzleLocalPosition, turretSkin.root))
    }

    private fun createMuzzleFlashEffect(localMuzzlePosition: Vector3, turret: Object3D): GraphicEffect {
        val effect = world.objectPool.getObject(PlaneMuzzleFlashEffect::class)
        effect.init(localMuzzlePosition, turret, flashMaterial, flashDurationMs, flashPlaneWidth, flashPlaneLength)
        return effect
    }

    private fun createMuzzleLightEffect(localMuzzlePosition: Vector3, turret: Object3D): GraphicEffect {
        val effect = world.objectPool.getObject(AnimatedLightEffect::class)
        // The light receives a provider built from the turret object and the local offset, not a
        // fixed world point.
        val provider = world.objectPool.getObject(MuzzlePositionProvider::class).apply {
            init(turret, localMuzzlePosition)
        }
        effect.init(provider, lightAnimation)
        return effect
    }
}

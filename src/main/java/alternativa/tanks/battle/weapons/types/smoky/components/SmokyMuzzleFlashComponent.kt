/*
 * Draws a muzzle flash and a light pulse at the firing barrel each time the entity gets a
 * ShotMessage. init supplies the flash material and light animation, and initComponent caches the
 * turret and its skin. All four fields are lateinit, so both methods must run before the first
 * shot. Each shot looks up the barrel's local muzzle offset and creates two pooled effects, both
 * tied to the skin's root object with that offset.
 */
package alternativa.tanks.battle.weapons.types.smoky.components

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

/**
 * Отображает вспышку выстрела
 */
class SmokyMuzzleFlashComponent : EntityComponent() {

    /**
     * Set by init; the material and animation are shared by every flash this component creates.
     */
    private lateinit var muzzleFlashMaterial : SingleTextureMaterial
    private lateinit var shotLightAnimation : LightAnimation
    /**
     * The turret and skin are filled in initComponent from components already on the same entity.
     */
    private lateinit var turret : TurretComponent
    private lateinit var turretSkin : CommonTurretSkinComponent

    fun init(muzzleFlashMaterial : SingleTextureMaterial, shotLightAnimation : LightAnimation) {
        this.muzzleFlashMaterial = muzzleFlashMaterial
        this.shotLightAnimation = shotLightAnimation
    }

    override fun initComponent() {
        turret = entity.getComponent(TurretComponent::class)
        turretSkin = entity.getComponent(CommonTurretSkinComponent::class)
        entity.on(ShotMessage::class, 0, false) {showFlash(it)}
    }

    private fun showFlash(e: ShotMessage) {
        // The shot's barrelIndex selects which entry of the turret descriptor's muzzle list is
        // used, so multi-barrel turrets flash at the barrel that fired.
        val localMuzzlePosition = turret.descriptor.muzzles[e.barrelIndex.toInt()]

        // The flash and the light are separate effects, and both are added for every shot.
        world.addGraphicEffect(createMuzzleFlashEffect(localMuzzlePosition, turretSkin.root))
        world.addGraphicEffect(createMuzzleFlashLightEffect(localMuzzlePosition, turretSkin.root))
    }

    private fun createMuzzleFlashEffect(localMuzzlePosition : Vector3, turret: Object3D) : GraphicEffect {
        val effect = world.objectPool.getObject(PlaneMuzzleFlashEffect::class)
        effect.init(localMuzzlePosition, turret, muzzleFlashMaterial, 100, 60.0f, 210.0f)
        return effect
    }

    private fun createMuzzleFlashLightEffect(localMuzzlePosition : Vector3, turret: Object3D) : GraphicEffect {
        val effect = world.objectPool.getObject(AnimatedLightEffect::class)
        // Unlike the flash, which takes the object and offset directly, the light reads its
        // position through a pooled MuzzlePositionProvider built from the same pair.
        val provider = world.objectPool.getObject(MuzzlePositionProvider::class)
        provider.init(turret, localMuzzlePosition)
        effect.init(provider, shotLightAnimation)
        return effect
    }
}

/*
 * Turns each HunterUltimateActivatedMessage on its entity into graphic effects. An energy charge
 * plays on the entity's own hull mesh. For every listed tank, a lightning bolt runs from that hull
 * to the tank's hull mesh, and an electric flash plays over the tank. init must be called with the
 * three textures before any message arrives, because the materials are lateinit. Each material is
 * built once and then shared by every effect this component creates.
 */
package alternativa.tanks.battle.armor.components.ultimate.hunter

import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.tankskin.HullSkinComponent
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.resources.textures.GLTexture
import tanks.material.paint.sprite.SpriteMaterial
import tanks.material.paint.texture.SingleTextureMaterial

class HunterUltimateEffectComponent : EntityComponent() {
    private lateinit var tankComponent: TankComponent
    private lateinit var hullSkin: HullSkinComponent
    private lateinit var electroMaterial: SpriteMaterial
    private lateinit var lightningMaterial: SingleTextureMaterial
    private lateinit var energyMaterial: SpriteMaterial

    fun init(electro: GLTexture, energy: GLTexture, lightning: GLTexture) {
        electroMaterial = SpriteMaterial(electro)
        energyMaterial = SpriteMaterial(energy)
        lightningMaterial = SingleTextureMaterial(lightning)
    }

    override fun initComponent() {
        tankComponent = entity.getComponent()
        hullSkin = entity.getComponent()
        entity.on(HunterUltimateActivatedMessage::class, 0, false) { playEffect(it) }
    }

    private fun playEffect(message: HunterUltimateActivatedMessage) {
        val hullSkinMesh = hullSkin.mesh
        // A 1.5 s charge plus the 0.17 s fade keeps this effect alive for about 1.67 s.
        val energyEffect = EnergyEffect(energyMaterial, hullSkinMesh, 1.5f)
        world.addGraphicEffect(energyEffect)
        // Every listed entity must have a HullSkinComponent, since its mesh is read here.
        for (turretSkinMesh in message.tanks.map { it.getComponent<HullSkinComponent>().mesh }) {
            val lightningEffect = LightningEffect(lightningMaterial, hullSkinMesh, turretSkinMesh)
            world.addGraphicEffect(lightningEffect)
            // Sixteen cycles of about 0.167 s keep the flash running for about 2.67 s.
            val electroEffect = ElectroEffect(electroMaterial, turretSkinMesh, 16)
            world.addGraphicEffect(electroEffect)
        }
    }
}

/*
 * Turns a DictatorUltimateActivatedMessage received by its entity into graphic effects: a stream
 * and a wave on the entity's own hull, plus one stream on each listed tank's hull. init must be
 * called before such a message arrives, since playEffect reads the materials and sizes it sets.
 * initComponent must also run, because it looks up the hull skin and subscribes to the message.
 */
package alternativa.tanks.battle.armor.components.ultimate.dictator

import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.tankskin.HullSkinComponent
import alternativa.tanks.battle.weapons.effects.segment.SegmentMaterial
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.resources.textures.GLTexture
import tanks.material.paint.sprite.SpriteMaterial
import tanks.material.paint.texture.SingleTextureMaterial

class DictatorUltimateEffectComponent : EntityComponent() {

    private lateinit var tankComponent: TankComponent
    private lateinit var hullSkin: HullSkinComponent

    private lateinit var starMaterial: SpriteMaterial
    private lateinit var beamMaterial: SegmentMaterial
    private lateinit var waveMaterial: SingleTextureMaterial
    private var beamScale: Float = 0F
    private var secondaryBeamScale: Float = 0F
    private var waveSize: Float = 0F

    /**
     * Builds each material once, and every effect this component creates shares these instances.
     */
    fun init(beam: GLTexture, star: GLTexture, wave: GLTexture, beamScale: Float, secondaryBeamScale: Float, waveSize: Float) {
        this.starMaterial = SpriteMaterial(star)
        this.beamMaterial = SegmentMaterial(beam)
        waveMaterial = SingleTextureMaterial(wave)
        this.beamScale = beamScale
        this.secondaryBeamScale = secondaryBeamScale
        this.waveSize = waveSize
    }

    override fun initComponent() {
        tankComponent = entity.getComponent(TankComponent::class)
        hullSkin = entity.getComponent(HullSkinComponent::class)
        entity.on(DictatorUltimateActivatedMessage::class, 0, false) {
            playEffect(it)
        }
    }

    /**
     * The own stream uses beamScale and the listed tanks use secondaryBeamScale. An empty list
     * yields just the two own effects, and three listed tanks yield five effects in all. Each
     * listed entity needs a HullSkinComponent.
     */
    private fun playEffect(message: DictatorUltimateActivatedMessage) {
        val hullMesh = hullSkin.mesh
        world.addGraphicEffect(DictatorStreamEffect(beamMaterial, starMaterial, hullMesh, beamScale))
        world.addGraphicEffect(DictatorWaveEffect(hullMesh, waveMaterial, waveSize))
        message.tanks
                .map { it.getComponent(HullSkinComponent::class).mesh }
                .forEach { world.addGraphicEffect(DictatorStreamEffect(beamMaterial, starMaterial, it, secondaryBeamScale)) }
    }
}

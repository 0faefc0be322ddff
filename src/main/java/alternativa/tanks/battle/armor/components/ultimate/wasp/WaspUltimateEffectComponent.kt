/*
 * Plays the Wasp ultimate explosion on its entity. init builds four materials from textures, and
 * initComponent subscribes to WaspUltimateActivatedMessage. Each message creates a new
 * NuclearBangEffect from the world's object pool and plays it at the message position. init must
 * run before any message arrives, because the materials are lateinit.
 */
package alternativa.tanks.battle.armor.components.ultimate.wasp

import alternativa.tanks.entity.EntityComponent
import alternativa.utils.resources.textures.GLTexture

import tanks.material.paint.sprite.SpriteMaterial
import tanks.material.paint.texture.SingleTextureMaterial

class WaspUltimateEffectComponent : EntityComponent() {

    private lateinit var lightMaterial: SpriteMaterial
    private lateinit var waveMaterial: SingleTextureMaterial
    private lateinit var smokeMaterial: SpriteMaterial
    private lateinit var flameMaterial: SpriteMaterial

    fun init(light: GLTexture, wave: GLTexture, smoke: GLTexture, flame: GLTexture) {
        lightMaterial = SpriteMaterial(light)
        waveMaterial = SingleTextureMaterial(wave)
        smokeMaterial = SpriteMaterial(smoke)
        flameMaterial = SpriteMaterial(flame)
    }

    public override fun initComponent() {
        val entity = entity
        entity.on(WaspUltimateActivatedMessage::class, 0, false) { playEffect(it) }
    }

    private fun playEffect(message: WaspUltimateActivatedMessage) {
        val pool = world.objectPool
        NuclearBangEffect(pool, lightMaterial, waveMaterial, smokeMaterial, flameMaterial)
                .play(message.position, world)
    }
}

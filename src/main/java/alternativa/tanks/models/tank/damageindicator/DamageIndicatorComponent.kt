/*
 * Shows a damage number at a tank's turret whenever its entity receives a DamageMessage.
 * initComponent caches the entity's font textures and turret skin, then subscribes to
 * DamageMessage. Each message takes an effect from the world's object pool, places it at the
 * turret root's position, colours it by indicator type and adds it to the world's graphic effects.
 * initComponent must run before any message arrives, because showEffect reads the lateinit fields
 * it sets.
 */
package alternativa.tanks.models.tank.damageindicator

import alternativa.math.Vector3
import alternativa.tanks.battle.objects.tank.hud.FontTexturesComponent
import alternativa.tanks.battle.objects.tank.tankskin.CommonTurretSkinComponent
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.sfx.damageindicator.DamageIndicatorEffect
import forms.ColorConstants
import projects.tanks.multiplatform.battlefield.models.user.damageindicator.DamageIndicatorType

class DamageIndicatorComponent : EntityComponent() {
    private lateinit var fontTextures: FontTexturesComponent
    private lateinit var turretSkin: CommonTurretSkinComponent

    override fun initComponent() {
        fontTextures = entity.getComponent(FontTexturesComponent::class)
        turretSkin = entity.getComponent(CommonTurretSkinComponent::class)
        entity.on(DamageMessage::class, priority = 0) {
            showEffect(it)
        }
    }

    private fun showEffect(m: DamageMessage) {
        // Fills the shared origin vector, which init reads immediately after.
        turretSkin.root.getPosition(origin)
        val effect = world.objectPool.getObject(DamageIndicatorEffect::class)
        effect.init(origin, fontTextures.fontTextures, getEffectColor(m.indicatorType), m.damageAmount)
        world.addGraphicEffect(effect)
    }

    /**
     * FATAL, CRITICAL and HEAL get distinct colours; any other type falls back to white.
     */
    private fun getEffectColor(damageIndicatorType: DamageIndicatorType) = when (damageIndicatorType) {
        DamageIndicatorType.FATAL -> ColorConstants.USER_TITLE_RED
        DamageIndicatorType.CRITICAL -> ColorConstants.USER_TITLE_YELLOW
        DamageIndicatorType.HEAL -> ColorConstants.GREEN_TEXT
        else -> ColorConstants.WHITE
    }
    companion object {
        private val origin = Vector3()
    }
}

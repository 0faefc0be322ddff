/*
 * On each CreateDustMessage, plays one animated dust sprite at the body's position. It uses the
 * map's dust settings and scales the sprite by the message's strength.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.battle.objects.tank.messages.CreateDustMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.sfx.AnimatedSpriteEffect
import alternativa.tanks.sfx.StaticObject3DPositionProvider

/**
 * Raises the map's dust around the tank when asked, on maps that have dust.
 */
class TankDust : EntityComponent() {

    override fun initComponent() {
        entity.on(CreateDustMessage::class) { createDust(it.strength) }
    }

    private fun createDust(strength: Int) {
        // No dust settings, or disabled dust, means no effect.
        val dust = world.mapParams.dustSettings ?: return
        if (!dust.isEnabled()) return
        val body = getComponent<TankBodyComponent>().body
        val position = world.objectPool.getObject(StaticObject3DPositionProvider::class)
        position.init(body.state.position)
        // For example, a dustSize of 100 with strength 3 gives a 300 by 300 sprite. Strength 0
        // gives a sprite of zero size.
        val size = dust.dustSize * strength
        val effect = world.objectPool.getObject(AnimatedSpriteEffect::class)
        effect.init(size, size, dust.animation, position)
        world.addGraphicEffect(effect)
    }
}

/*
 * Plays a sparkle sphere around this entity's tank whenever an ultimate activation message
 * arrives. The component serves as the effect's position source, so the sparkles follow the tank's
 * interpolated position frame by frame. initComponent looks up both tank components, so it must
 * run before any message is handled.
 */
package alternativa.tanks.sfx

import alternativa.math.Vector3
import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.ultimate.UltimateActivatedMessage
import alternativa.tanks.sfx.effect.SparkleSphereEffectFew
import alternativa.tanks.sfx.effect.SparkleSphereEffectMany

class UltimateEffectComponent : EntityComponent(), PositionProvider {

  lateinit var activationSound: AudioData
  private lateinit var tankComponent: TankComponent
  private lateinit var tankPhysicsComponent: TankPhysicsComponent

  fun init(activationSound: AudioData) {
    this.activationSound = activationSound
  }

  override fun initComponent() {
    tankComponent = entity.getComponent(TankComponent::class)
    tankPhysicsComponent = entity.getComponent(TankPhysicsComponent::class)
    entity.on(UltimateActivatedMessage::class, 0, false) {
      playEffect(it.initiatorId)
    }
  }

  private fun playEffect(initiatorId: Long) {
    // The tank that started the ultimate gets SparkleSphereEffectMany; every other tank receiving
    // the message gets SparkleSphereEffectFew.
    val poolClass = if (tankComponent.id != initiatorId) {
      SparkleSphereEffectFew::class
    } else SparkleSphereEffectMany::class
    val effect = world.objectPool.getObject(poolClass) as SparkleSphereEffect
    effect.init(world.effectsTexturesRegistry, this)
    world.addGraphicEffect(effect)
  }

  override fun getPosition(position: Vector3) {
    position.init(tankPhysicsComponent.interpolatedPosition)
  }
}

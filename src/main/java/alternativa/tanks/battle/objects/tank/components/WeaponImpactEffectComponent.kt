/*
 * Forwards ApplyForceMessage to the tank's physics body as a world-space force at a world point,
 * scaled by the message's scale. The body is looked up once in initComponent, so TankBodyComponent
 * must already be on the entity when this component initialises.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.battle.objects.tank.messages.ApplyForceMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.physics.TankBody

class WeaponImpactEffectComponent : EntityComponent() {

    lateinit private var tankBody: TankBody

    override fun initComponent() {

        val tankBodyComponent = entity.getComponent(TankBodyComponent::class)
        tankBody = tankBodyComponent.tankBody
        entity.on(ApplyForceMessage::class, this::applyForce)
    }

    private fun applyForce(e: ApplyForceMessage) {
        tankBody.body.addWorldForce(e.worldPoint, e.worldForceVector, e.scale)
    }


}

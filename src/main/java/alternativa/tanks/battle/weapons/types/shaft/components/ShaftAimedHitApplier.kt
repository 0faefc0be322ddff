package alternativa.tanks.battle.weapons.types.shaft.components

import alternativa.math.Vector3
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.messages.ApplyForceMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.AimedTankHitMessage
import alternativa.tanks.entity.EntityComponent
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shaft.ShaftCC

/**
 * Pushes the tank that an aimed shot hit: the push grows from the ordinary impact force to the
 * full aiming impact with the share of energy spent on aiming. The push goes along the line from
 * the shooter's tank to the hit point.
 */
class ShaftAimedHitApplier : EntityComponent() {

    private var impactForce = 0f
    private lateinit var shaftCC: ShaftCC

    fun init(impactForce: Float, shaftCC: ShaftCC) {
        this.impactForce = impactForce
        this.shaftCC = shaftCC
    }

    override fun initComponent() {
        entity.on<AimedTankHitMessage> { m ->
            val force = impactForce + (shaftCC.aimingImpact - impactForce) * m.impactFraction
            direction.diff(m.hitPoint, entity.getComponent(TankBodyComponent::class).body.state.position)
            direction.normalize()
            m.tank.send(ApplyForceMessage.get(m.hitPoint, direction, force))
        }
    }

    companion object {
        private val direction = Vector3()
    }
}

/*
 * Listens for SpecificationMessage and passes the new limits to whichever speed components the
 * tank has. Each smoother receives the message's setImmediately flag. A missing smoother or
 * chassis is simply skipped, so the component also works on entities that lack some of them.
 */
package alternativa.tanks.models.tank.speedcharacteristics

import alternativa.tanks.battle.objects.tank.chassis.message.SpecificationMessage
import alternativa.tanks.battle.objects.tank.components.MaxSpeedSmootherComponent
import alternativa.tanks.battle.objects.tank.components.MaxTurnSpeedSmootherComponent
import alternativa.tanks.battle.objects.tank.tankchassis.TrackedChassis
import alternativa.tanks.entity.EntityComponent

/**
 * Applies each speed specification to the tank: the speed limits through their smoothers and the
 * acceleration to the tracked chassis.
 */
class SpeedCharacteristicsComponent : EntityComponent() {

    override fun initComponent() {
        entity.on(SpecificationMessage::class) { m ->
            val specification = m.specification
            // setImmediately is passed on unchanged, so the choice between jumping to the new
            // value and smoothing towards it belongs to the sender.
            getComponentOrNull<MaxSpeedSmootherComponent>()?.setValue(specification.maxSpeed, m.setImmediately)
            getComponentOrNull<MaxTurnSpeedSmootherComponent>()?.setValue(specification.maxTurnSpeed, m.setImmediately)
            getComponentOrNull<TrackedChassis>()?.acceleration = specification.acceleration
        }
    }
}

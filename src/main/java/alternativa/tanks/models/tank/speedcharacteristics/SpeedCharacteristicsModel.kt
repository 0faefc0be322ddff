/*
 * Keeps a tank's speed specification and passes it on to the tank entity. objectLoaded builds a
 * SpeedSpecification from the init params and stores it: speed and acceleration are converted with
 * toClientScale, while the turn speeds are kept as they are. onTankEntityCreated stores the
 * entity, copies the other accelerations into its TrackedChassis and sends the specification with
 * setImmediately true. Later setSpecification calls change that same stored object and send it
 * again with setImmediately false. objectLoaded must run first, because every reader fetches the
 * specification through getMandatoryData.
 */
package alternativa.tanks.models.tank.speedcharacteristics

import alternativa.client.model.ObjectLoadListener
import alternativa.tanks.battle.objects.tank.chassis.message.SpecificationMessage
import alternativa.tanks.battle.toClientScale
import alternativa.tanks.battle.objects.tank.tankchassis.TrackedChassis
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.TankConfigProvider
import alternativa.tanks.models.tank.event.TankEntityCreationListener

import projects.tanks.multiplatform.battlefield.models.user.speedcharacteristics.ISpeedCharacteristicsModelBase
import projects.tanks.multiplatform.battlefield.models.user.speedcharacteristics.SpeedCharacteristicsCC
import projects.tanks.multiplatform.battlefield.models.user.speedcharacteristics.SpeedCharacteristicsModelBase

class SpeedCharacteristicsModel : SpeedCharacteristicsModelBase(), ISpeedCharacteristicsModelBase,
        ObjectLoadListener, SpeedCharacteristics, TankConfigProvider, TankEntityCreationListener {

    override fun objectLoaded() {
        val initParam: SpeedCharacteristicsCC = initParam
        // The id starts at 0, and setSpecification later replaces it with the given
        // specificationId.
        val specification = SpeedSpecification(0, initParam.currentSpeed.toClientScale(),
                initParam.currentTurnSpeed,
                initParam.currentTurretRotationSpeed,
                initParam.currentAcceleration.toClientScale())
        putData(SpeedSpecification::class, specification)
    }

    override fun getMaxTurretTurnSpeed(): Float = getCurrentSpecification().maxTurretRotationSpeed

    override fun getMaxHullTurnSpeed(): Float = getCurrentSpecification().maxTurnSpeed

    /**
     * Gives the current turret speed as a fraction of the base speed. For example, a current speed
     * of 120 and a base of 80 give 1.5. A base of 0 returns 0 instead of dividing.
     */
    override fun getTurretRotationCoefficient(): Float {
        val baseTurretRotationSpeed = initParam.baseTurretRotationSpeed
        return if (baseTurretRotationSpeed == 0.0f) {
            0.0f
        } else {
            getCurrentSpecification().maxTurretRotationSpeed / baseTurretRotationSpeed
        }
    }

    override fun collectTankConfig(configCollector: EntityConfigCollector, isLocal: Boolean) {
        // Each tank config that is built this way gets a SpeedCharacteristicsComponent.
        configCollector.addConfig(Config)
    }

    override fun onTankEntityCreated(tank: BattleEntity, isLocal: Boolean) {
        // The entity is stored so that setSpecification can reach the tank later.
        putData(BattleEntity::class, tank)
        val initParam: SpeedCharacteristicsCC = initParam
        tank.getComponent(TrackedChassis::class).run {
            reverseAcceleration = initParam.reverseAcceleration.toClientScale()
            sideAcceleration = initParam.sideAcceleration.toClientScale()
            turnAcceleration = initParam.turnAcceleration
            reverseTurnAcceleration = initParam.reverseTurnAcceleration
            stabilizationAcceleration = initParam.turnStabilizationAcceleration
        }
        // The first specification is applied immediately. Later updates pass false.
        tank.setSpecification(getCurrentSpecification(), setImmediately = true)
    }

    override fun setSpecification(maxSpeed: Float, maxTurnSpeed: Float, maxTurretRotationSpeed: Float,
                                  acceleration: Float, specificationId: Short) {
        // The stored object is changed in place, so the getters and the message both see the new
        // values.
        val specification = getMandatoryData(SpeedSpecification::class)
        specification.run {
            this.maxSpeed = maxSpeed.toClientScale()
            this.maxTurnSpeed = maxTurnSpeed
            this.maxTurretRotationSpeed = maxTurretRotationSpeed
            this.acceleration = acceleration.toClientScale()
            this.id = specificationId
        }
        // The entity is null until onTankEntityCreated runs. Until then the update is kept only in
        // the stored specification, and the tank receives it when it is created.
        getData(BattleEntity::class)?.setSpecification(specification, setImmediately = false)
    }

    private fun BattleEntity.setSpecification(specification: SpeedSpecification, setImmediately: Boolean) {
        send(SpecificationMessage.get(specification, setImmediately))
    }

    private fun getCurrentSpecification(): SpeedSpecification = getMandatoryData(SpeedSpecification::class)

    private object Config : (BattleEntity) -> Unit {
        override fun invoke(entity: BattleEntity) {
            entity.createComponent<SpeedCharacteristicsComponent>()
        }
    }
}

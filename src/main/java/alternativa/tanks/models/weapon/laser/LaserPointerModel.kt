package alternativa.tanks.models.weapon.laser

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.client.type.runInContext
import alternativa.math.Vector3
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.weapons.laserpointer.components.LaserPointerController
import alternativa.tanks.battle.weapons.laserpointer.components.WeaponLaserPointerComponent
import alternativa.tanks.battle.weapons.laserpointer.messages.LaserDirectionMessage
import alternativa.tanks.battle.weapons.laserpointer.messages.LaserOffMessage
import alternativa.tanks.battle.weapons.laserpointer.messages.LaserTargetMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.laser.ILaserPointerModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.laser.LaserPointerModelBase

/**
 * The laser pointer of a shaft or striker: the local tank reports its pointer to the server
 * (LaserPointerModelComponent); what the server tells of another tank's pointer goes to that tank's
 * entity as laser messages.
 */
class LaserPointerModel : LaserPointerModelBase(), ILaserPointerModelBase, LaserPointer {

    private val battleService by ServiceDelegate<BattleService>()

    /**
     * Null until this weapon object's tank entity is built.
     */
    private val battleEntity: BattleEntity?
        get() = getData(BattleEntity::class)

    override fun collectLaserPointerConfig(configCollector: EntityConfigCollector, isLocal: Boolean) {
        // Captured now: the configs run later, when another object may be current.
        val weaponObject = Model.currentObject
        configCollector.addConfig { entity -> weaponObject.runInContext { putData(BattleEntity::class, entity) } }
        // Another tank's laser, and the own one where the laser is locally visible, is drawn from
        // the laser messages that reach the tank.
        if (!isLocal || initParam.locallyVisible) {
            val laserPointerCC = initParam
            configCollector.addConfig { entity ->
                entity.createComponent(WeaponLaserPointerComponent::class) { init(laserPointerCC) }
                entity.createComponent(LaserPointerController::class)
            }
        }
        if (isLocal) {
            configCollector.addConfig { entity ->
                entity.createComponent(LaserPointerModelComponent::class) { init(weaponObject, server) }
            }
        }
    }

    override fun aimRemoteAtTank(targetTank: IGameObject, localSpotPosition: Vector3) {
        // A target not on the field is ignored.
        val target = battleService.world.getBaseGameMode().tanksOnField.getTank(targetTank.id) ?: return
        battleEntity?.send(LaserTargetMessage(target, localSpotPosition))
    }

    override fun hideRemote() {
        battleEntity?.send(LaserOffMessage)
    }

    override fun updateRemoteDirection(projectionOnVerticalAxis: Float) {
        battleEntity?.send(LaserDirectionMessage.get(projectionOnVerticalAxis))
    }
}

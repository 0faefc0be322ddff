/*
 * Links a shell weapon to the server model in both directions. The tryTo calls forward local shot
 * and hit attempts to the server. Before sending, each BattleEntity target becomes a
 * TargetPosition through BattleUtils.getTargetPosition. The shoot, shootDummy and shootWithTarget
 * overrides run the other way. They raise ShellWeaponListener or TargetShellWeaponListener events
 * on the current object.
 */
package alternativa.tanks.models.weapons.shell

import alternativa.client.type.event
import alternativa.client.model.impl.Model
import alternativa.math.Vector3
import alternativa.tanks.battle.BattleUtils
import alternativa.tanks.battle.weapons.raycastshell.ShellStates
import alternativa.tanks.entity.BattleEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.TargetPosition
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.shell.IShellWeaponCommunicationModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.shell.ShellHit
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.shell.ShellWeaponCommunicationModelBase

/**
 * Модель связи оружия-снаряда с сервером.
 */
class ShellWeaponCommunicationModel :
    ShellWeaponCommunicationModelBase(),
    IShellWeaponCommunicationModelBase,
    ShellWeaponCommunication {
    override fun tryToShoot(clientTime: Int, barrelIndex: Byte, shotId: Int, direction: Vector3) {
        server.tryToShoot(clientTime, barrelIndex, shotId, direction)
    }

    override fun tryToShootWithTarget(
        clientTime: Int,
        barrelIndex: Byte,
        shotId: Int,
        direction: Vector3,
        target: BattleEntity,
        localTargetPoint: Vector3
    ) {
        server.tryToShootWithTarget(
            clientTime, barrelIndex, shotId, direction,
            BattleUtils.getTargetPosition(target), localTargetPoint
        )
    }

    override fun tryToDummyShoot(clientTime: Int, barrelIndex: Byte) {
        server.tryToDummyShoot(clientTime, barrelIndex)
    }

    override fun tryToHit(
        clientTime: Int,
        shotId: Int,
        states: ShellStates,
        target: BattleEntity?
    ) {
        // With no target the hit carries an empty list, and otherwise a list with exactly one
        // position. ShellHit therefore always gets a non-null list.
        val targets = if (target == null) {
            emptyList()
        } else {
            listOf(BattleUtils.getTargetPosition(target))
        }
        // The ShellHit pairs the shotId with the control states read from states at the moment of
        // the call.
        val hit = ShellHit(shotId, states.getControlStates(), targets)
        server.tryToHit(clientTime, hit)
    }

    override fun shoot(barrelIndex: Byte, shotId: Int, direction: Vector3) {
        // The listener is looked up on getCurrentObject() at each call, not stored by the model.
        getCurrentObject().event<ShellWeaponListener>(ShellWeaponListener::class).onShot(barrelIndex, shotId, direction)
    }

    override fun shootDummy(barrelIndex: Byte) {
        getCurrentObject().event<ShellWeaponListener>(ShellWeaponListener::class).onDummyShot(barrelIndex)
    }

    override fun shootWithTarget(
        barrelIndex: Byte,
        shotId: Int,
        direction: Vector3,
        target: TargetPosition,
        localTargetPoint: Vector3
    ) {
        // Of the TargetPosition, only target.target.id reaches the listener, so the listener
        // identifies the target by its id alone.
        getCurrentObject().event<TargetShellWeaponListener>(TargetShellWeaponListener::class)
            .onShotWithTarget(barrelIndex, shotId, direction, target.target.id, localTargetPoint)
    }
}

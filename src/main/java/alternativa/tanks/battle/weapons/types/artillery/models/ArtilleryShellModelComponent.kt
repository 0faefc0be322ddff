/*
 * Tracks an artillery shell's flight and reports its hits through the weapon's shell communication
 * adapter. Each ShellStateUpdateMessage feeds the RaycastShell's position and flight direction
 * into one ShellStates object. The first update after joining battle starts that object, and later
 * updates refresh it. Tank and static hits pass that object, the shell id and the physics time to
 * tryToHit.
 */
package alternativa.tanks.battle.weapons.types.artillery.models

import alternativa.client.type.IGameObject
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShell
import alternativa.tanks.battle.weapons.raycastshell.ShellStates
import alternativa.tanks.battle.weapons.raycastshell.messages.ShellStateUpdateMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapons.shell.ShellWeaponCommunication

class ArtilleryShellModelComponent : EntityComponent() {
    private lateinit var raycastShell: RaycastShell
    private lateinit var shellStates: ShellStates
    private lateinit var weaponObject: IGameObject
    /**
     * Set back to true on every AddToBattleMessage, so the next state update after each addition
     * calls start rather than updateState.
     */
    private var firstUpdate = true

    fun init(weaponObject: IGameObject) {
        this.weaponObject = weaponObject
    }

    override fun initComponent() {
        raycastShell = entity.getComponent(RaycastShell::class)
        // Built from the world's collision detector once per component, and shared by every later
        // start, update and hit report.
        shellStates = ShellStates(world.collisionDetector)

        entity.on(AddToBattleMessage::class, 10, false) {
            firstUpdate = true
        }

        entity.on(ShellStateUpdateMessage::class, 0, false) {
            updateState()
        }

        entity.on(TankHitMessage::class, 0, false, ::tankHit)

        entity.on(StaticHitMessage::class, 0, false, ::staticHit)
    }

    private fun updateState() {
        if (firstUpdate) {
            firstUpdate = false
            shellStates.start(world.physicsTime, raycastShell.currPosition, raycastShell.flightDirection)
        } else {
            shellStates.updateState(world.physicsTime, raycastShell.currPosition, raycastShell.flightDirection)
        }
    }

    private fun tankHit(m: TankHitMessage) {
        // The hit body's tank is cast to BattleEntity; the cast throws ClassCastException if it is
        // any other type.
        val entity = m.targetBody.tank as BattleEntity
        val communication = weaponObject.adapt(ShellWeaponCommunication::class)
        communication.tryToHit(world.physicsTime, raycastShell.shellId, shellStates, entity)
    }

    private fun staticHit(m: StaticHitMessage) {
        val communication = weaponObject.adapt(ShellWeaponCommunication::class)
        communication.tryToHit(world.physicsTime, raycastShell.shellId, shellStates)
    }
}

/*
 * Records a striker rocket's flight and reports its hits. Each ShellStateUpdateMessage feeds the
 * rocket's position and direction into a ShellStates history. Tank hits, static hits and
 * self-destruct each report that history through the weapon object's ShellWeaponCommunication.
 * init must run before any message, since it sets the weapon object and builds ShellStates from
 * the world's collision detector.
 */
package alternativa.tanks.battle.weapons.types.striker.components

import alternativa.client.type.IGameObject
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShell
import alternativa.tanks.battle.weapons.raycastshell.ShellStates
import alternativa.tanks.battle.weapons.raycastshell.messages.SelfDestructMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.ShellStateUpdateMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapons.shell.ShellWeaponCommunication
import kotlin.math.acos
import kotlin.math.sin

class StrikerRocketModelComponent : EntityComponent() {

    private lateinit var weaponObject: IGameObject
    private lateinit var raycastShell: RaycastShell
    private lateinit var strikerRocket: StrikerRocket
    /**
     * Set back to true on every AddToBattleMessage, so the next state update calls start and
     * begins a fresh history instead of extending the old one.
     */
    private var firstUpdate: Boolean = true
    private lateinit var shellStates: ShellStates

    fun init(weaponObject: IGameObject) {
        this.weaponObject = weaponObject
        shellStates = ShellStates(world.collisionDetector)
    }

    override fun initComponent() {
        raycastShell = entity.getComponent(RaycastShell::class)
        strikerRocket = entity.getComponent(StrikerRocket::class)

        entity.on(AddToBattleMessage::class, 10) {
            firstUpdate = true
        }

        entity.on(ShellStateUpdateMessage::class) {
            updateState()
        }

        entity.on(TankHitMessage::class, handler = ::tankHit)

        entity.on(StaticHitMessage::class, handler = ::staticHit)

        entity.on(SelfDestructMessage::class) { selfDestruct() }
    }

    private fun tankHit(m: TankHitMessage) {
        // The hit body's tank is cast and passed as the target; staticHit and selfDestruct send
        // the same report without a target.
        val targetTank = m.targetBody.tank as BattleEntity
        val shellWeaponCommunication = weaponObject.adapt(ShellWeaponCommunication::class)
        shellWeaponCommunication.tryToHit(world.physicsTime, raycastShell.shellId, shellStates, targetTank)
    }

    private fun staticHit(m: StaticHitMessage) {
        val shellWeaponCommunication = weaponObject.adapt(ShellWeaponCommunication::class)
        shellWeaponCommunication.tryToHit(world.physicsTime, raycastShell.shellId, shellStates)
    }

    private fun selfDestruct() {
        val shellWeaponCommunication = weaponObject.adapt(ShellWeaponCommunication::class)
        shellWeaponCommunication.tryToHit(world.physicsTime, raycastShell.shellId, shellStates)
    }

    /**
     * The last known state is saved before it is overwritten only when the rocket has moved
     * farther than getDistance predicts since the saved state.
     */
    private fun updateState() {
        if (firstUpdate) {
            firstUpdate = false
            shellStates.start(world.physicsTime, strikerRocket.position, strikerRocket.direction)
        } else {
            if (isSignificantDistanceChange()) {
                shellStates.saveLastKnownState()
            }
            shellStates.updateState(world.physicsTime, strikerRocket.position, strikerRocket.direction)
        }
    }

    private fun isSignificantDistanceChange(): Boolean {
        val lastState = shellStates.lastSavedState
        val lastPosition = lastState.position
        val lastDirection = lastState.direction
        // Both times are divided by 1000 before they reach getDistance.
        val lastTimeS = lastState.clientTime / 1000f
        val timeSinceLastSavedStateS = shellStates.getTimeSinceLastSavedState(world.physicsTime) / 1000f

        val position = strikerRocket.position
        val direction = strikerRocket.direction
        // Dot product of the saved and current directions, used as the cosine of the turn between
        // them.
        val cos = lastDirection.x * direction.x + lastDirection.y * direction.y + lastDirection.z * direction.z
        var calculatedDistance = lastPosition.distance(position)
        // Below 0.999, a turn of about 2.6 degrees, the chord becomes an arc length: chord * a /
        // sin(a), with a as the half-angle. For a 90 degree turn, a is 0.785 and sin(a) is 0.707,
        // so a 10-unit chord becomes about 11.1. Smaller turns keep the straight distance, which
        // avoids dividing by a sine near zero.
        if (cos < 0.999f) {
            // turn the straight-line distance into the length of the curved path
            val angle = acos(cos) / 2f
            calculatedDistance = calculatedDistance * angle / sin(angle)
        }
        // POSITION_ACCURACY (0.1) is the slack allowed over the predicted distance before a state
        // is saved.
        return calculatedDistance > strikerRocket.getDistance(lastTimeS, timeSinceLastSavedStateS) + POSITION_ACCURACY
    }

    companion object {
        private const val POSITION_ACCURACY = 0.1
    }
}

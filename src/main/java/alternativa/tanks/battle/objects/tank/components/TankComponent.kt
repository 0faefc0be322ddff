/*
 * Holds each tank entity's own facts: the user id given to init, the incarnation and team of the
 * last spawn, the client state and the temperature. It answers the GetPlayerId, GetTankState and
 * GetTeam queries from these fields. A spawn moves the body to the spawn transform. The first
 * spawn after being out of battle also adds the tank to the battle and tells the game mode entity.
 * A despawn reverses this only while the tank is in battle. The extension properties read the
 * TankComponent from any entity.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.battle.events.TankAddedToBattleMessage
import alternativa.tanks.battle.events.TankRemovedFromBattleMessage
import alternativa.tanks.battle.modes.GameMode
import alternativa.tanks.battle.objects.queries.GetPlayerId
import alternativa.tanks.battle.objects.queries.GetTankState
import alternativa.tanks.battle.objects.queries.GetTeam
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.DespawnMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.objects.tank.messages.SetPhysicsTransformMessage
import alternativa.tanks.battle.objects.tank.messages.SpawnMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.tank.temperature.ChangeTemperatureMessage
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

/**
 * What every tank entity knows of itself: its user's id, the incarnation and team of the last
 * spawn, its client state and its temperature. A spawn puts the tank's body at the spawn point and
 * the tank into the battle, and tells the game mode; a despawn takes it out.
 */
class TankComponent : EntityComponent() {

    var id: Long = 0
        private set

    var incarnationId: Short = 0
        private set

    var team: BattleTeam = BattleTeam.NONE
        private set

    var state: ClientTankState = ClientTankState.DISABLED
        private set

    var temperature: Float = 0f
        private set

    /**
     * Makes adding and removing happen once each: a second spawn only moves the body, and a
     * despawn while out of battle does nothing.
     */
    private var inBattle = false

    /**
     * Same test as ClientTankState.isActive.
     */
    val isTankAlive: Boolean
        get() = state == ClientTankState.ACTIVE || state == ClientTankState.SEMI_ACTIVE

    fun init(tankId: Long) {
        id = tankId
    }

    override fun initComponent() {
        // Incarnation and team are recorded in their own listener, at MAX_LISTENER_PRIORITY. The
        // body placement is registered separately at PRIORITY_LOW.
        entity.on(SpawnMessage::class, BattleEntity.MAX_LISTENER_PRIORITY) {
            incarnationId = it.incarnationId
            team = it.team
        }
        entity.on(SpawnMessage::class, BattleEntity.PRIORITY_LOW) {
            entity.send(SetPhysicsTransformMessage.get(it.position, it.orientation))
            if (!inBattle) {
                inBattle = true
                entity.send(AddToBattleMessage)
                // If no entity carries the game mode tag, only this tank hears about being added.
                world.findEntityByTag(GameMode.TAG)?.send(TankAddedToBattleMessage(entity))
            }
        }
        entity.on(DespawnMessage::class) {
            if (inBattle) {
                inBattle = false
                entity.send(RemoveFromBattleMessage)
                world.findEntityByTag(GameMode.TAG)?.send(TankRemovedFromBattleMessage(entity))
            }
        }
        // The state is updated at MAX_LISTENER_PRIORITY, the same priority as the spawn
        // bookkeeping.
        entity.on(ClientTankStateMessage::class, BattleEntity.MAX_LISTENER_PRIORITY) { state = it.state }
        entity.on(ChangeTemperatureMessage::class) { temperature = it.temperature }
        // These answers overwrite the query defaults: 0, DISABLED and whatever GetTeam starts
        // with.
        entity.on(GetPlayerId::class) { it.playerId = id }
        entity.on(GetTankState::class) { it.state = state }
        entity.on(GetTeam::class) { it.team = team }
    }
}

val BattleEntity.tankId: Long
    get() = getComponent(TankComponent::class).id

val BattleEntity.teamType: BattleTeam
    get() = getComponent(TankComponent::class).team

/**
 * The teamType getter already compiles to getTeamType on the JVM. JvmName gives this function a
 * different JVM name, so the two signatures do not clash.
 */
@JvmName("teamTypeOf")
fun BattleEntity.getTeamType(): BattleTeam = teamType

/*
 * Base component for a battle mode: subclasses supply four weapon target evaluators, while the
 * base holds a shared conic-area validator, a respawn delay and a registry of tanks on the field.
 * On init it tags its entity so World.getGameModeEntity can find it, then listens for tank added
 * and removed messages. It keys the registry by the player id it gets by sending a GetPlayerId
 * query to each tank.
 */
package alternativa.tanks.battle.modes

import alternativa.tanks.battle.TanksOnFieldRegistry
import alternativa.tanks.battle.TanksOnFieldRegistryImpl
import alternativa.tanks.battle.events.TankAddedToBattleMessage
import alternativa.tanks.battle.events.TankRemovedFromBattleMessage
import alternativa.tanks.battle.objects.queries.GetPlayerId
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.send
import alternativa.tanks.models.weapon.ricochet.RicochetTargetEvaluator
import alternativa.tanks.models.weapon.shared.CommonTargetEvaluator
import alternativa.tanks.models.weapon.shared.ConicAreaTargetValidator
import alternativa.tanks.models.weapon.shared.IsisTargetEvaluator
import alternativa.tanks.models.weapon.shared.RailgunTargetEvaluator
import alternativa.tanks.models.weapon.shared.streamweapon.DefaultConicAreaTargetValidator

abstract class GameMode : EntityComponent() {

    abstract val commonTargetEvaluator: CommonTargetEvaluator
    abstract val isisTargetEvaluator: IsisTargetEvaluator
    abstract val railgunTargetEvaluator: RailgunTargetEvaluator
    abstract val ricochetTargetEvaluator: RicochetTargetEvaluator

    val conicAreaTargetValidator: ConicAreaTargetValidator = DefaultConicAreaTargetValidator()

    /**
     * Starts at 0, and this class never changes it.
     */
    var respawnDurationMs: Int = 0

    /**
     * Read-only view of the private mutable registry below.
     */
    val tanksOnField: TanksOnFieldRegistry get() = tanks

    override fun initComponent() {
        // This tag is what World.getGameModeEntity searches for. Without it, that lookup throws.
        entity.tag = TAG
        with(entity) {
            on(
                    TankAddedToBattleMessage::class,
                    priority = 0,
                    dispatchOnce = false
            ) {
                // dispatchOnce = false keeps the handler subscribed, so every tank that joins is
                // registered, not just the first.
                tanks.addTank(getPlayerId(it.tank), it.tank)
            }

            on(
                    TankRemovedFromBattleMessage::class,
                    priority = 0,
                    dispatchOnce = false
            ) {
                // Removal is keyed by player id, so the tank must still answer GetPlayerId with
                // the same id it had when added.
                tanks.removeTank(getPlayerId(it.tank))
            }
        }
    }

    private var tanks = TanksOnFieldRegistryImpl()
    private val playerIdQuery = GetPlayerId()

    private fun getPlayerId(tank: BattleEntity): Long {
        return playerIdQuery.send(tank).playerId
    }

    companion object {
        const val TAG = "GameMode"
    }

}

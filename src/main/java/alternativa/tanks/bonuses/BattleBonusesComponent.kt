/*
 * Routes bonus messages from the owning entity to a BattleBonuses instance. Each tick after
 * physics, it turns the collisions that instance collected into BonusTankCollisionMessage sends.
 * initComponent must run before any message or tick, because it creates the lateinit bonuses and
 * only then registers the tick function.
 */
package alternativa.tanks.bonuses

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent

class BattleBonusesComponent : EntityComponent(), TickFunction {

    override val tickGroup = TickGroup.AFTER_PHYSICS
    private lateinit var bonuses: BattleBonuses


    override fun initComponent() {
        bonuses = BattleBonuses(world)
        entity.on(SpawnBonusMessage::class, 0, false, this::spawn)
        entity.on(RemoveBonusMessage::class, 0, false) {
            bonuses.remove(it.bonusId)
        }
        entity.on(BonusTakenMessage::class, 0, false) {
            bonuses.pickup(it.bonusId)
        }
        entity.on(EnableBonusTriggerMessage::class, 0, false) {
            bonuses.getBonus(it.bonusId)?.enableTrigger()
        }

        world.addTickFunction(this)
    }

    private fun spawn(m: SpawnBonusMessage) {
        bonuses.spawn(m.bonusObjectId, m.bonusId, m.data, m.spawnPosition, m.bonusAgeMillis, m.fallSpeed,
                m.forceSpawnOnGround)
    }

    override fun tick(time: Int, deltaMillis: Int) {
        processCollisionEvents()
    }

    /**
     * Each collision is sent only once, because the list is cleared after the pass. Bodies whose
     * tank is not a BattleEntity are dropped. An empty list gives the range 0..-1, so nothing is
     * sent.
     */
    private fun processCollisionEvents() {
        val collisionEvents = bonuses.collisionEvents
        for (i in 0..(collisionEvents.size - 1)) {
            val event = collisionEvents.get(i)
            val tankEntity = event.body.tank as? BattleEntity
            if (tankEntity != null) {
                entity.send(BonusTankCollisionMessage(event.bonus, tankEntity))
            }
        }
        bonuses.collisionEvents.clear()
    }
}

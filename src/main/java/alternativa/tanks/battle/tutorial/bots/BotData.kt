/*
 * Holds per-bot state shared between components: the current target, the shooting state and the
 * chosen bonus id, which BotDecisionMaker reads and writes.
 */
package alternativa.tanks.battle.tutorial.bots

import alternativa.tanks.battle.modes.getGameModeEntity
import alternativa.tanks.battle.tutorial.bonuses.BonusesTrackerComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent

class BotData : EntityComponent() {
    private lateinit var bonusTracker: BonusesTrackerComponent
    var currentTarget: BattleEntity? = null
    var shootingState: ShootingState = ShootingState.IDLE
    /**
     * -1 means no bonus is selected; isSelectedBonusValid resets the id to this value.
     */
    var selectedBonusId: Long = -1
    override fun initComponent() {
        bonusTracker = world.getGameModeEntity()
            .getComponent(BonusesTrackerComponent::class)
    }
}

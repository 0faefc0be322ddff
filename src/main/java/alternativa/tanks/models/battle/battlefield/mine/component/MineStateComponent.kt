package alternativa.tanks.models.battle.battlefield.mine.component

import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.battle.battlefield.mine.MineState
import alternativa.tanks.models.battle.battlefield.mine.message.InitMineMessage

/**
 * Holds the state of the mine: set from InitMineMessage, and to ACTIVE when the server activates
 * the mine.
 */
class MineStateComponent : EntityComponent() {
    var state: MineState = MineState.INACTIVE

    override fun initComponent() {
        entity.on(InitMineMessage::class) { state = it.state }
    }
}

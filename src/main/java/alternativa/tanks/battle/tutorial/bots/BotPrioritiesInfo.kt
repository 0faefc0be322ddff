package alternativa.tanks.battle.tutorial.bots

import alternativa.tanks.entity.EntityComponent

/**
 * How bots treat this tank as a target: accuracy is the chance that a bot's shot at it is aimed,
 * interest weighs it against distance when a bot picks its target.
 */
class BotPrioritiesInfo : EntityComponent() {
    var accuracy: Float = 1f
        private set
    var interest: Float = 1f
        private set

    fun init(accuracy: Float, interest: Float) {
        this.accuracy = accuracy
        this.interest = interest
    }
}

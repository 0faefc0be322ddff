package alternativa.tanks.battle.triggers

import alternativa.physics.Body

/**
 * A zone checked after every physics step against each trigger-aware body.
 */
interface Trigger {
    fun checkTrigger(body: Body)
}

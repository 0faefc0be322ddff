/*
 * An entity message with one flag; two shared instances cover both values, so senders need not
 * allocate new ones.
 */
package alternativa.tanks.battle.events.suicide

import alternativa.tanks.entity.EntityMessage

class SuicideEvent(val enabled: Boolean) : EntityMessage {
    companion object {
        val ENABLED = SuicideEvent(true)
        val DISABLED = SuicideEvent(false)
    }
}

package alternativa.tanks.bonuses

import alternativa.tanks.entity.EntityMessage

/**
 * Entity message with the id of the bonus it concerns.
 */
class EnableBonusTriggerMessage(val bonusId: Long) : EntityMessage

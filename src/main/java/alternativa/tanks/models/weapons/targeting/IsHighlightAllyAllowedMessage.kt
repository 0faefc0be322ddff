package alternativa.tanks.models.weapons.targeting

import alternativa.tanks.battle.weapons.messages.IsAllowedMessage
import alternativa.tanks.entity.BattleEntity

/**
 * Asks the weapon systems whether the ally allyEntity may be highlighted as a target.
 */
class IsHighlightAllyAllowedMessage : IsAllowedMessage() {
    var allyEntity: BattleEntity? = null
}

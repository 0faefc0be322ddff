package alternativa.tanks.battle.weapons.types.shotgun.models

import alternativa.tanks.entity.EntityMessage

/**
 * The server sets how many shots are left in the shotgun's magazine.
 */
class SetRemainingShots(val shots: Int) : EntityMessage

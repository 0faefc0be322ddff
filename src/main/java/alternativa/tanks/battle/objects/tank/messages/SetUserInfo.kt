package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.EntityMessage
import projects.tanks.multiplatform.battleservice.model.statistics.UserInfo

/**
 * The tank's player's name, rank and other details are known or changed.
 */
class SetUserInfo(val userInfo: UserInfo) : EntityMessage

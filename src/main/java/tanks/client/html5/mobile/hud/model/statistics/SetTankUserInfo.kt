/*
 * Entity message that carries one user's info to a battle entity.
 */
package tanks.client.html5.mobile.hud.model.statistics

import alternativa.tanks.entity.EntityMessage

import projects.tanks.multiplatform.battleservice.model.statistics.UserInfo

data class SetTankUserInfo(val userInfo: UserInfo) : EntityMessage

/*
 * Callbacks that StatisticsDMModelBase.invoke reaches after decoding each incoming method; the
 * concrete model must implement them, because the base casts itself to this type.
 */
package projects.tanks.multiplatform.battleservice.model.statistics.dm

import projects.tanks.multiplatform.battleservice.model.statistics.UserInfo
import projects.tanks.multiplatform.battleservice.model.statistics.UserStat

interface IStatisticsDMModelBase {
    fun changeUserStat(userStat: UserStat)

    fun refreshUsersStat(usersStat: List<UserStat>)

    fun userConnect(userId: Long, usersInfo: List<UserInfo>)

    fun userDisconnect(userId: Long)
}

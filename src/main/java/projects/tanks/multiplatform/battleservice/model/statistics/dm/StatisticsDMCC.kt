/*
 * Constructor data for the statistics model: StatisticsDMModelBase registers the codec for this
 * type under its model id, and usersInfo carries the UserInfo list.
 */
package projects.tanks.multiplatform.battleservice.model.statistics.dm

import projects.tanks.multiplatform.battleservice.model.statistics.UserInfo

open class StatisticsDMCC {
    lateinit var usersInfo: List<UserInfo>

    constructor()

    constructor(usersInfo: List<UserInfo>) {
        this.usersInfo = usersInfo
    }

    override fun toString(): String {
        var res = "StatisticsDMCC ["
        res += "usersInfo = ${usersInfo} "
        res += "]"

        return res
    }
}

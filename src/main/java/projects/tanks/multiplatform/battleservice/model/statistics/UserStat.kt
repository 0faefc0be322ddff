/*
 * Base per-user battle counters that UserInfo extends and that StatisticsDMModelBase decodes for
 * both single and bulk stat updates.
 */
package projects.tanks.multiplatform.battleservice.model.statistics

import alternativa.types.zeroInt64

open class UserStat {
    var deaths: Short = 0
    var kills: Short = 0
    var score: Int = 0
    var user: Long = zeroInt64

    constructor()

    constructor(deaths: Short, kills: Short, score: Int, user: Long) {
        this.deaths = deaths
        this.kills = kills
        this.score = score
        this.user = user
    }

    override fun toString(): String {
        var res = "UserStat ["
        // The Short counters are widened with toInt() before printing, as UserInfo does for rank.
        res += "deaths = ${deaths.toInt()} "
        res += "kills = ${kills.toInt()} "
        res += "score = ${score} "
        res += "user = ${user} "
        res += "]"

        return res
    }
}

/*
 * Holds a team battle's initial statistics: both team scores and each team's user info list, which
 * the model registers a decoding codec for.
 */
package projects.tanks.multiplatform.battleservice.model.statistics.team

import projects.tanks.multiplatform.battleservice.model.statistics.UserInfo

class StatisticsTeamCC {
    var blueScore: Int = 0

    /**
     * Both lists are lateinit, so on an instance made with the no-argument constructor, reading
     * them (toString included) throws UninitializedPropertyAccessException until they are
     * assigned.
     */
    lateinit var usersInfoBlue: List<UserInfo>

    lateinit var usersInfoRed: List<UserInfo>

    var redScore: Int = 0

    constructor()

    constructor(blueScore: Int, redScore: Int, usersInfoBlue: List<UserInfo>,
                usersInfoRed: List<UserInfo>) {
        this.blueScore = blueScore
        this.redScore = redScore
        this.usersInfoBlue = usersInfoBlue
        this.usersInfoRed = usersInfoRed
    }

    override fun toString(): String {
        return "StatisticsTeamCC [blueScore = " + blueScore + " " + "redScore = " + redScore + " " +
                "usersInfoBlue = " + usersInfoBlue + " " + "usersInfoRed = " + usersInfoRed + " " +
                "]"
    }
}

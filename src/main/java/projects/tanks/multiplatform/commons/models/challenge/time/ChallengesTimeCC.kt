/*
 * Holds one mutable remaining-time value in seconds, zero by default; toString renders 30 as
 * "ChallengesTimeCC [timeLeftSec = 30 ]".
 */
package projects.tanks.multiplatform.commons.models.challenge.time

class ChallengesTimeCC {

    var timeLeftSec : Int = 0

    constructor()

    constructor(timeLeftSec : Int) {
        this.timeLeftSec = timeLeftSec
    }

    override fun toString(): String {
        var res = "ChallengesTimeCC [" + "timeLeftSec = " + timeLeftSec + " "
        res += "]"
        return res
    }
}

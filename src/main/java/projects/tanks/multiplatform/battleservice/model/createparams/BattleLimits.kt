/*
 * Holds a battle's score limit and time limit, in seconds, as mutable fields. Both start at 0, and
 * toString prints each value by name.
 */
package projects.tanks.multiplatform.battleservice.model.createparams

class BattleLimits {
  var scoreLimit: Int = 0
  var timeLimitInSec: Int = 0
  constructor() {
  }
  constructor(scoreLimit: Int, timeLimitInSec: Int) {
    this.scoreLimit = scoreLimit
    this.timeLimitInSec = timeLimitInSec
  }
  public override fun toString(): String {
    var res: String = "BattleLimits [" 
    res += "scoreLimit = " + scoreLimit + " "
    res += "timeLimitInSec = " + timeLimitInSec + " "
    res += "]"
    return res
  }
}

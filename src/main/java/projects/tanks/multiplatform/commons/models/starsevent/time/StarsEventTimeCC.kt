/*
 * Constructor data for the stars-event time model: an inTime flag and a count of seconds left.
 * toString prints only the seconds; for 30 it gives "StarsEventTimeCC [timeLeftSec = 30 ]".
 */
package projects.tanks.multiplatform.commons.models.starsevent.time

open class StarsEventTimeCC() {

  
  public var inTime: Boolean = false

  public var timeLeftSec: Int = 0
  
  
  /**
   * Sets only timeLeftSec, so inTime keeps its default of false.
   */
  constructor(timeLeftSec: Int) : this() {
      this.timeLeftSec = timeLeftSec
  }
  
  public override fun toString(): String {
      var result = "StarsEventTimeCC "
      result += "[timeLeftSec = "
      result += timeLeftSec.toString()
      result += " "
      result += "]"
      return result
  }
  
}

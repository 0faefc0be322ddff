package projects.tanks.multiplatform.tanksservices.model.notifier.online

import alternativa.types.getZeroInt64
import projects.tanks.multiplatform.tanksservices.model.notifier.AbstractNotifier

/**
 *  Online notifier data.
 *  Contains user's online state, server number and time since last visit in seconds.
 */
open class OnlineNotifierData(
  /**
   *  Determines if user is online or not.
   */
  var online: Boolean = false,
  /**
   *  Server number.
   */
  var serverNumber: Int = 0,
  /** Time since last user visit in seconds. */
  var timeSinceLastVisitInSec: Long = getZeroInt64()
) : AbstractNotifier() {
  /**
   * Produces e.g. "OnlineNotifierData [online = true serverNumber = 3 timeSinceLastVisitInSec = 60
   * <base text>]", with spaces between fields, not commas.
   */
  override fun toString(): String {
    var string = "OnlineNotifierData [online = ${online} "
    string += "serverNumber = ${serverNumber} "
    string += "timeSinceLastVisitInSec = ${timeSinceLastVisitInSec} "
    string += "${super.toString()}"
    string += "]"

    return string
  }

}

package projects.tanks.multiplatform.tanksservices.model.notifier.premium

/**
 *  Constructor data of the premium notifier model.
 */
open class PremiumNotifierCC(
  /** Premium lifetime in seconds. */
  var lifeTimeInSeconds: Int = 0
) {
  /**
   * Produces e.g. "PremiumNotifierCC [lifeTimeInSeconds = 3600 ]", with a space before the
   * bracket.
   */
  override fun toString(): String {
    var string = "PremiumNotifierCC [lifeTimeInSeconds = ${lifeTimeInSeconds} "
    string += "]"

    return string
  }

}

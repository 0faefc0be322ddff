package projects.tanks.multiplatform.tanksservices.model.notifier.premium

/**
 * PremiumNotifierModelBase subclasses must implement this; the base casts itself to it.
 */
interface IPremiumNotifierModelBase {
  /**
   *  Updates the remaining premium time.
   */
  fun updateTimeLeft(leftTimeInSeconds: Int)

}

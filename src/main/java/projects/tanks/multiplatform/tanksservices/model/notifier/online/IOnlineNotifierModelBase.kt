package projects.tanks.multiplatform.tanksservices.model.notifier.online

/**
 * OnlineNotifierModelBase subclasses must implement this; the base casts itself to it.
 */
interface IOnlineNotifierModelBase {
  /**
   *  Updates players online state.
   */
  fun setOnline(users: List<OnlineNotifierData>)

}

package projects.tanks.multiplatform.users.model.friends.incomingnotificator

/**
 * Receives the two server calls the model base decodes, each with a user id.
 */
public interface IFriendsIncomingNotificatorModelBase {
  public fun onAdding(userId: Long): Unit

  public fun onRemoved(userId: Long): Unit
}

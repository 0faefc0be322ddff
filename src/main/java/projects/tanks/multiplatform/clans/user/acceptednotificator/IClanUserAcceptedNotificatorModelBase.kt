/*
 * Client callbacks the model base invokes when the server reports a clan id added or removed.
 */
package projects.tanks.multiplatform.clans.user.acceptednotificator

public interface IClanUserAcceptedNotificatorModelBase {
    public fun onAdding(clanId: Long): Unit

    public fun onRemoved(clanId: Long): Unit

}

/*
 * Client callbacks invoked when the server reports a user id added or removed.
 */
package projects.tanks.multiplatform.clans.user.incoming

public interface IClanUserIncomingModelBase {
    public fun onAdding(userId: Long): Unit

    public fun onRemoved(userId: Long): Unit

}

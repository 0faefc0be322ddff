/*
 * Callback the loader model invokes when the server reports that users are loaded.
 */
package projects.tanks.multiplatform.panel.model.friends

interface IFriendsLoaderModelBase {
    fun onUsersLoaded()
}

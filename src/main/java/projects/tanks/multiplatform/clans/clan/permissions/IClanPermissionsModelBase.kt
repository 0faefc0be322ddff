/*
 * Callback that the permissions model's subclass implements to receive the updated list of
 * actions.
 */
package projects.tanks.multiplatform.clans.clan.permissions

interface IClanPermissionsModelBase {
   fun updateActions(actions: List<ClanAction>)
}

/*
 * Callbacks that ClanIncomingNotificatorModelBase.invoke calls with the decoded user id.
 */
package projects.tanks.multiplatform.clans.clan.incomingnotificator

@OptIn(ExperimentalUnsignedTypes::class)
interface IClanIncomingNotificatorModelBase {

  fun onAdding(userId: Long)

  fun onRemoved(userId: Long)

}

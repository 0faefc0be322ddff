/*
 * Callbacks a subclass implements to receive clan ids from the server.
 */
package projects.tanks.multiplatform.clans.user.incomingnotificator

interface IClanUserIncomingNotificatorModelBase {
    fun onAdding(clanId: Long)

    fun onRemoved(clanId: Long)
}

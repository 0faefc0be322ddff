/*
 * Callbacks the notificator model invokes with each decoded user id.
 */
package projects.tanks.multiplatform.clans.clan.acceptednotificator

interface IClanAcceptedNotificatorModelBase {

    fun onAdding(userId : Long)

    fun onRemoved(userId : Long)

}

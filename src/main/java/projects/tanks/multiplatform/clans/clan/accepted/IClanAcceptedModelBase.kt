/*
 * Callbacks the accepted model invokes with each decoded user id.
 */
package projects.tanks.multiplatform.clans.clan.accepted

interface IClanAcceptedModelBase {

    fun onAdding(userId : Long)

    fun onRemoved(userId : Long)

}

/*
 * Declares two client callbacks, each receiving a user id as a Long.
 */
package projects.tanks.multiplatform.clans.user.accepted

interface IClanUserAcceptedModelBase {



    fun onAdding(userId: Long)



    fun onRemoved(userId: Long)
}

/*
 * Callbacks a subclass implements to receive user ids from the server.
 */
package projects.tanks.multiplatform.clans.user.outgoing

interface IClanUserOutgoingModelBase {
    fun onAdding(userId: Long)

    fun onRemoved(userId: Long)
}

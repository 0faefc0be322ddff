/*
 * Callbacks that the outgoing model's subclass implements, each taking a user id.
 */
package projects.tanks.multiplatform.clans.clan.outgoing

interface IClanOutgoingModelBase {
   fun onAdding(userId: Long)

   fun onRemoved(userId: Long)
}

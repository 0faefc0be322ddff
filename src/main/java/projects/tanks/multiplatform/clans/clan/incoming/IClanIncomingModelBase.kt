/*
 * Receives the user id that ClanIncomingModelBase.invoke reads for each message.
 */
package projects.tanks.multiplatform.clans.clan.incoming

interface IClanIncomingModelBase {
	fun onAdding(userId: Long)
	fun onRemoved(userId: Long)
}

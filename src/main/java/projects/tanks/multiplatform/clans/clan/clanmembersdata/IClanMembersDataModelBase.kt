/*
 * Receives each UserData that ClanMembersDataModelBase.invoke decodes.
 */
package projects.tanks.multiplatform.clans.clan.clanmembersdata

interface IClanMembersDataModelBase {
	fun sendData(userData: UserData)
}

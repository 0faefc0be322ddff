/*
 * Clan ranks, listed from supreme commander down to novice.
 */
package projects.tanks.multiplatform.clans.clan.permissions

enum class ClanPermission {
	SUPREME_COMMANDER,
	COMMANDER,
	OFFICER,
	SERGEANT,
	VETERAN,
	PRIVATE,
	NOVICE
}

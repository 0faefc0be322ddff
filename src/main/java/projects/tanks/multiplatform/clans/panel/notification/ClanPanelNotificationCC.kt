package projects.tanks.multiplatform.clans.panel.notification

class ClanPanelNotificationCC() {

	// Количество оповещений о вступлении игроков в клан.
	var numberNotifications: Int = 0

	// Время, в секундах, после которого игрок сможет вступить в клан снова, в случае, если он покинет клан.
	var restrictionTimeJoinClanInSec: Int = 0

	/**
	 * The no-argument constructor leaves both fields at zero; this one sets them together.
	 */
	constructor(numberNotifications: Int, restrictionTimeJoinClanInSec: Int) : this() {
		this.numberNotifications = numberNotifications
		this.restrictionTimeJoinClanInSec = restrictionTimeJoinClanInSec
	}


	/**
	 * Prints, for example, "ClanPanelNotificationCC [numberNotifications = 3
	 * restrictionTimeJoinClanInSec = 60 ]", with a space before the bracket.
	 */
	override fun toString(): String {
		var result = "ClanPanelNotificationCC [" + "numberNotifications = " + numberNotifications + " "
		result += "restrictionTimeJoinClanInSec = " + restrictionTimeJoinClanInSec + " "
		result += "]"
		return result
	}

}

/*
 * Holds one user's clan settings, the constructor data that ClanUserModelBase registers a codec
 * for; all six properties are mutable and default to false or 0.
 */
package projects.tanks.multiplatform.clans.user

open class ClanUserCC(

	
	var clan : Boolean = false, // #1
	var giveBonusesClan : Boolean = false, // #2
	var loadingInServiceSpace : Boolean = false, // #3
	var restrictionTimeJoinClanInSec : Int = 0, // #4
	var showBuyLicenseButton : Boolean = false, // #5
	var showOtherClan : Boolean = false // #6
){
	/**
	 * Appends each field as "name = value " in declaration order, so the text ends with a space
	 * before the bracket, e.g. "showOtherClan = false ]".
	 */
	override fun toString() : String {
		var str = "ClanUserCC [clan = " + this.clan + " "
		str = str + "giveBonusesClan = " + this.giveBonusesClan + " "
		str = str + "loadingInServiceSpace = " + this.loadingInServiceSpace + " "
		str = str + "restrictionTimeJoinClanInSec = " + this.restrictionTimeJoinClanInSec + " "
		str = str + "showBuyLicenseButton = " + this.showBuyLicenseButton + " "
		str = str + "showOtherClan = " + this.showOtherClan + " "
		return str + "]"
	}
}

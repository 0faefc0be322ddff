/*
 * Initial loading panel settings: whether the clan button is visible and the minimum rank for
 * creating a clan.
 */
package projects.tanks.multiplatform.clans.panel.loadingclan

class ClanLoadingPanelCC(

	var clanButtonVisible : Boolean = false,

	var minRankForCreateClan : Int = 0
) {

	override fun toString() = buildString {
		append("ClanLoadingPanelCC [")
		append("clanButtonVisible = $clanButtonVisible ")
		append("minRankForCreateClan = $minRankForCreateClan ")
		append("]")
	}
}

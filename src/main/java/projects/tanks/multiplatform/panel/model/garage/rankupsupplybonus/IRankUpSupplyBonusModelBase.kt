/*
 * Callback that receives each decoded list of rank-up supply bonuses.
 */
package projects.tanks.multiplatform.panel.model.garage.rankupsupplybonus

interface IRankUpSupplyBonusModelBase {

    fun showRankUpSupplyBonusAlerts(bonuses: List<RankUpSupplyBonusInfo>)
}

/*
 * Callback that the rank-up bonus model calls when the server sends an alert.
 */
package projects.tanks.multiplatform.panel.model.rankupbonus.alert

interface IRankUpBonusAlertPanelModelBase {
    fun showAlert(item: RankUpBonusAlertItem)
}

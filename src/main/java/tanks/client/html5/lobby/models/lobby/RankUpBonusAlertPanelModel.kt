/*
 * Concrete rank-up bonus alert model. Its one override receives a single bonus alert item and has
 * an empty body, so no alert is displayed.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.panel.model.rankupbonus.alert.IRankUpBonusAlertPanelModelBase
import projects.tanks.multiplatform.panel.model.rankupbonus.alert.RankUpBonusAlertItem
import projects.tanks.multiplatform.panel.model.rankupbonus.alert.RankUpBonusAlertPanelModelBase

class RankUpBonusAlertPanelModel : RankUpBonusAlertPanelModelBase(), IRankUpBonusAlertPanelModelBase {
    override fun showAlert(item: RankUpBonusAlertItem) {
    }
}

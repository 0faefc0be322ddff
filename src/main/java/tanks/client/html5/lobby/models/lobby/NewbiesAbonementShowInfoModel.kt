/*
 * Concrete newbies abonement info model. Its one override receives a lifetime in seconds plus
 * crystal and score bonus percentages, and its empty body shows nothing.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.panel.model.newbiesabonement.INewbiesAbonementShowInfoModelBase
import projects.tanks.multiplatform.panel.model.newbiesabonement.NewbiesAbonementShowInfoModelBase

class NewbiesAbonementShowInfoModel : NewbiesAbonementShowInfoModelBase(), INewbiesAbonementShowInfoModelBase {
    override fun showInfoWindow(lifeTimeInSecondsFromCurrentDateTime: Int, crystalBonusInPersent: Int, scoreBonusInPercent: Int) {
    }
}

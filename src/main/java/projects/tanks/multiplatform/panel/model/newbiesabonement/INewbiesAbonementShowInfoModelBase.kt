/*
 * Callback that shows the newbies abonement info window with its remaining lifetime and bonus
 * percentages.
 */
package projects.tanks.multiplatform.panel.model.newbiesabonement

interface INewbiesAbonementShowInfoModelBase {
    fun showInfoWindow(lifeTimeInSecondsFromCurrentDateTime: Int, crystalBonusInPersent: Int, scoreBonusInPercent: Int)
}

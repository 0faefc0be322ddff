/*
 * Declares the client-side callbacks for a purchase alert: showing it with or without an email
 * block, and reporting an email's status.
 */
package projects.tanks.multiplatform.panel.model.donationalert

import projects.tanks.multiplatform.panel.model.donationalert.types.DonationData

/**
 * Базовая клиентская модель оповещения о покупке
 */
interface IDonationAlertModelBase {
    fun showDonationAlert(data: DonationData)
    fun showDonationAlertWithEmailBlock(data: DonationData)
    fun showEmailIsBusy(email: String)
    fun showEmailIsForbidden(email: String)
    fun showEmailIsFree(email: String)
}

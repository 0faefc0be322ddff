/*
 * Callbacks that a subclass of AsyncUrlModelBase must implement; invoke calls one for each of its
 * two incoming method ids.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.asyncurl

import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

interface IAsyncUrlModelBase
{
    fun receiveUrl(url: PaymentRequestUrl)

    fun showErrorUrlReceived()
}

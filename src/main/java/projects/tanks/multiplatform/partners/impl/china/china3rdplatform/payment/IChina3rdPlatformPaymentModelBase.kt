/*
 * Client callback that China3rdPlatformPaymentModelBase.invoke calls with each decoded
 * PaymentRequestUrl.
 */
package projects.tanks.multiplatform.partners.impl.china.china3rdplatform.payment

import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

public interface IChina3rdPlatformPaymentModelBase {

fun receiveUrl(url: PaymentRequestUrl)

}

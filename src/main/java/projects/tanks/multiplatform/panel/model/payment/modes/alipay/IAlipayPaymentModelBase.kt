/*
 * Callback that AlipayPaymentModelBase invokes with the decoded URL.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.alipay

import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

interface IAlipayPaymentModelBase {

	fun receiveUrl(
		url: PaymentRequestUrl
	)
}

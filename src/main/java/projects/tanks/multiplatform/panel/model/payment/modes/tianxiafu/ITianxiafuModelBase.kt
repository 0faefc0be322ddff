/*
 * Callbacks that TianxiafuModelBase calls when the server answers a payment request.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.tianxiafu

interface ITianxiafuModelBase {
    fun paymentRequestError();
    fun paymentRequestResult(params: List<Byte>);
}

/*
 * Declares the callback that receives decoded payment fields, in wire order.
 */
package projects.tanks.multiplatform.partners.impl.miniplay

interface IMiniplayPaymentModelBase {
  fun receivePaymentData(
    price: Int,
    description: String,
    orderId: String,
    sign: String
  )
}

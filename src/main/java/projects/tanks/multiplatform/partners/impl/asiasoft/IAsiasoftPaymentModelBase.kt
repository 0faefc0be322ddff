/*
 * Declares the two client-side methods an implementing payment model must provide.
 */
package projects.tanks.multiplatform.partners.impl.asiasoft

public interface IAsiasoftPaymentModelBase {

fun proceedToPayment()


fun showAccountBalance(amountInAtc: Int, enoughMoney: Boolean)

}

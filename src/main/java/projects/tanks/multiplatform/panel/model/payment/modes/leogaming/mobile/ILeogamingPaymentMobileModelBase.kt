/*
 * Declares the two argument-free callbacks, error and proceed, that
 * LeogamingPaymentMobileModelBase dispatches to.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.leogaming.mobile

interface ILeogamingPaymentMobileModelBase {
    
    fun error()
    
    fun proceed()
    
}

/*
 * Client handlers that UserCountryModelBase.invoke calls. The country code argument may be null.
 */
package projects.tanks.multiplatform.panel.model.usercountry

interface IUserCountryModelBase {

    fun requestUserCountry(defaultCountryCode: String?)

    fun showPaymentWindow()
}

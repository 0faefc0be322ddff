/*
 * Callback that PresentPurchaseModelBase calls when the server reports whether a uid is available.
 */
package projects.tanks.multiplatform.garage.models.garage.present

interface IPresentPurchaseModelBase {
	fun setUidAvailable( available:Boolean)
}

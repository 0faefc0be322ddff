/*
 * Callback that receives the token decoded from a server consume call.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.android

interface IAndroidPayModelBase {
	fun consume(token: String)

}

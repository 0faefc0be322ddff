/*
 * Callback that StarsInfoModelBase calls with each star count read from the network.
 */
package projects.tanks.multiplatform.panel.model.challenge.stars

interface IStarsInfoModelBase {
	fun setStars(stars:Int)
}

/*
 * Client callback that receives each pixel URL decoded by the tracking model.
 */
package projects.tanks.multiplatform.entrance.model.entrance.trackingshower

interface ITrackingPixelShowingModelBase {
	public fun loadPixel(pixelUrl:String) : Unit
}

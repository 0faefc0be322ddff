/*
 * Receives tracking pixel URLs from the server and ignores them, since loadPixel has an empty
 * body.
 */
package tanks.client.html5.lobby.models.entrance

import projects.tanks.multiplatform.entrance.model.entrance.trackingshower.ITrackingPixelShowingModelBase
import projects.tanks.multiplatform.entrance.model.entrance.trackingshower.TrackingPixelShowingModelBase

class TrackingPixelShowingModel : TrackingPixelShowingModelBase(), ITrackingPixelShowingModelBase {
    override fun loadPixel(pixelUrl: String) {}
}

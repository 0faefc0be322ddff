/*
 * Mutable holder for an image frame resource's frame and image sizes, frame count and playback
 * rate, with every value defaulting to zero.
 */
package platform.core.general.resource.types.imageframe

open class ResourceImageFrameParams
(
    var fps: Float = 0f,
    var frameHeight: Int = 0,
    var frameWidth: Int = 0,
    var imageHeight: Int = 0,
    var imageWidth: Int = 0,
    var numFrames: Short = 0
) {
    override fun toString() : String{
        // Each value is followed by a space, so the text ends in " ]".
        var res = "ResourceImageFrameParams [" +
                "fps = "+fps+" " +
                "frameHeight = "+frameHeight+" " +
                "frameWidth = "+frameWidth+" " +
                "imageHeight = "+imageHeight+" " +
                "imageWidth = "+imageWidth+" " +
                "numFrames = "+numFrames+" " +
                "]";
        return res;
    }
}

/*
 * Reads "frame.json" from the resource data into frame parameters, then loads the texture through
 * the parent class. Every dimension getter reads those parameters, so calling one before load
 * throws UninitializedPropertyAccessException.
 */
package alternativa.resources.types

import alternativa.resources.loader.ResourceDataProvider
import alternativa.resources.resource.ResourceInfo
import org.json.JSONObject
import platform.core.general.resource.types.imageframe.ResourceImageFrameParams

class MultiframeTextureResource(resourceInfo: ResourceInfo, dataProvider: ResourceDataProvider) :
    AbstractTextureResource(resourceInfo, dataProvider) {

    @Volatile
    private lateinit var frameParams: ResourceImageFrameParams

    val numFramesX: Int
        get() = (imageWidth.toFloat() / frameWidth.toFloat()).toInt()

    val numFramesY: Int
        get() = (imageHeight.toFloat() / frameHeight.toFloat()).toInt()

    val imageWidth: Int
        get() = frameParams.imageWidth

    val imageHeight: Int
        get() = frameParams.imageHeight

    val frameWidth: Int
        get() = frameParams.frameWidth

    val frameHeight: Int
        get() = frameParams.frameHeight

    val numFrames: Short
        get() = frameParams.numFrames

    val fps: Float
        get() = frameParams.fps

    override fun load() {
        val buffer = loadFile(PARAMS_FILE_NAME)
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        // The remaining bytes are decoded as UTF-8; if a key is missing or the text is malformed,
        // JSONObject or getInt throws a JSONException.
        val data = bytes.toString(Charsets.UTF_8).let {
            JSONObject(it)
        }

        frameParams = ResourceImageFrameParams(
            data.getDouble("fps").toFloat(),
            data.getInt("frameHeight"),
            data.getInt("frameWidth"),
            data.getInt("imageHeight"),
            data.getInt("imageWidth"),
            data.getInt("numFrames").toShort()
        )
        // The parameters are set before super.load, whose completeLoading call marks the resource
        // loaded.
        super.load()
    }

    companion object {
        private const val PARAMS_FILE_NAME = "frame.json"
    }
}

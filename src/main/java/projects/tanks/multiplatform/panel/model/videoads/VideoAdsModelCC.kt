/*
 * Holds the video ads flag, and toString yields, for example, "VideoAdsModelCC [enable = true ]".
 */
package projects.tanks.multiplatform.panel.model.videoads

class VideoAdsModelCC (
    var enable: Boolean = false
) {

    override fun toString(): String {
        var res: String = "VideoAdsModelCC [enable = $enable "
        res += "]"
        return res
    }

}

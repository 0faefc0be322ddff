/*
 * Holds a single enable flag, false unless set by the one-argument constructor or the property.
 * toString prints it for logging.
 */
package projects.tanks.multiplatform.panel.model.videoadvertisement

open class VideoAdsModelCC() {

    var enable: Boolean = false

    /**
     * Constructs a VideoAdsModelCC
     * @param enable the enable
     */
    constructor(enable: Boolean): this() {
        this.enable = enable
    }

    override fun toString(): String {
        var str = "VideoAdsModelCC [" +
                "enable = " + enable + " " +
                 "]"
        return str
    }
}

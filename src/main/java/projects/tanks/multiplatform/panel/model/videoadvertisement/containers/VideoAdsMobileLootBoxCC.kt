/*
 * Carries one adsAvailable flag, false by default, set by the one-argument constructor or
 * directly. toString renders it as VideoAdsMobileLootBoxCC [adsAvailable = value ].
 */
package projects.tanks.multiplatform.panel.model.videoadvertisement.containers

open class VideoAdsMobileLootBoxCC() {

    var adsAvailable: Boolean = false

    /**
     * Constructs a VideoAdsMobileLootBoxCC
     * @param adsAvailable the adsAvailable
     */
    constructor(adsAvailable: Boolean): this() {
        this.adsAvailable = adsAvailable
    }

    override fun toString(): String {
        var str = "VideoAdsMobileLootBoxCC [" +
                "adsAvailable = " + adsAvailable + " " +
                 "]"
        return str
    }
}

/*
 * Callbacks the video ads model invokes to turn ads off or on.
 */
package projects.tanks.multiplatform.panel.model.videoadvertisement

interface IVideoAdsModelBase {
    fun disable()
    fun enable()
}

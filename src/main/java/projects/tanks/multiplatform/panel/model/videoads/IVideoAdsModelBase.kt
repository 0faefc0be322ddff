/*
 * Declares the callbacks for the server's disable and enable calls.
 */
package projects.tanks.multiplatform.panel.model.videoads

interface IVideoAdsModelBase {

    fun disable()

    fun enable()

}

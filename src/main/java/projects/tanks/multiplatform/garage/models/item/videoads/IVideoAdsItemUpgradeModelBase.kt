/*
 * Client callback that VideoAdsItemUpgradeModelBase calls with a cooldown in seconds.
 */
package projects.tanks.multiplatform.garage.models.item.videoads

interface IVideoAdsItemUpgradeModelBase {
    fun maxAdsShowed(cooldwownTimeInSec: Int)
}

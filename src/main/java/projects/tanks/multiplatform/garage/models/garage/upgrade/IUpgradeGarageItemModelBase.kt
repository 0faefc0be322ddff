/*
 * Client callback that UpgradeGarageItemModelBase calls when the server reports an item already
 * upgraded, passing an expected price.
 */
package projects.tanks.multiplatform.garage.models.garage.upgrade

interface IUpgradeGarageItemModelBase {
	fun itemAlreadyUpgraded(expectedPrice: Int)
}

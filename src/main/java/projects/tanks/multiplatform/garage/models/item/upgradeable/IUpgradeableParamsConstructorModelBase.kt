/*
 * Declares an empty interface that UpgradeableParamsConstructorModelBase requires its concrete
 * subclasses to implement.
 */
package projects.tanks.multiplatform.garage.models.item.upgradeable

interface IUpgradeableParamsConstructorModelBase

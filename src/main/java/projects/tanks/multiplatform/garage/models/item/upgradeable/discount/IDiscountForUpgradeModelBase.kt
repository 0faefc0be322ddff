/*
 * Marker interface that DiscountForUpgradeModelBase casts itself to during construction.
 */
package projects.tanks.multiplatform.garage.models.item.upgradeable.discount

interface IDiscountForUpgradeModelBase

/*
 * Empty interface that PremiumItemModelBase instances must implement, since construction casts to
 * it.
 */
package projects.tanks.multiplatform.garage.models.item.premium

interface IPremiumItemModelBase

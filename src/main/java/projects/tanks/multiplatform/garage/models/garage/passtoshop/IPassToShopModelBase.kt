/*
 * Marker interface with no members; PassToShopModelBase casts itself to this type to get its
 * client reference.
 */
package projects.tanks.multiplatform.garage.models.garage.passtoshop

interface IPassToShopModelBase

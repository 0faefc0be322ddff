/*
 * Empty interface that ItemModelBase casts itself to during construction.
 */
package projects.tanks.multiplatform.garage.models.item.item

interface IItemModelBase

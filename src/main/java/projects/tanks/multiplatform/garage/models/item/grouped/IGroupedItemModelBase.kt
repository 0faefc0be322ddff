/*
 * Empty interface that GroupedItemModelBase casts itself to during construction.
 */
package projects.tanks.multiplatform.garage.models.item.grouped

interface IGroupedItemModelBase

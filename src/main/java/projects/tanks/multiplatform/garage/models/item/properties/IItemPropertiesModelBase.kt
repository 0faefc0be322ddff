/*
 * Empty interface; ItemPropertiesModelBase casts itself to it as its client.
 */
package projects.tanks.multiplatform.garage.models.item.properties

interface IItemPropertiesModelBase {}

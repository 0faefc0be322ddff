/*
 * An empty callback interface: the countable item model defines no client callbacks.
 */
package projects.tanks.multiplatform.garage.models.item.countable

interface ICountableItemModelBase

/*
 * Empty marker interface that ModificationModelBase casts itself to as its client.
 */
package projects.tanks.multiplatform.garage.models.item.modification

interface IModificationModelBase

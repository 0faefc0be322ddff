/*
 * Empty marker interface that Item3DModelBase casts itself to as its client.
 */
package projects.tanks.multiplatform.garage.models.item.item3d

interface IItem3DModelBase

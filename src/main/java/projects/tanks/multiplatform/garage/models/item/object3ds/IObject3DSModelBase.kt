/*
 * Empty marker interface that Object3DSModelBase casts itself to as its client.
 */
package projects.tanks.multiplatform.garage.models.item.object3ds

interface IObject3DSModelBase

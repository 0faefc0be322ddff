/*
 * Empty contract that declares no methods for implementers.
 */
package projects.tanks.multiplatform.panel.model.videoadvertisement.containers

interface IVideoAdsMobileLootBoxModelBase {
}

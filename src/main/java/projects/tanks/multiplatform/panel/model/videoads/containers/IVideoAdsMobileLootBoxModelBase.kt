/*
 * Declares no methods; VideoAdsMobileLootBoxModelBase casts itself to this type as its client.
 */
package projects.tanks.multiplatform.panel.model.videoads.containers

interface IVideoAdsMobileLootBoxModelBase

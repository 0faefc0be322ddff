/*
 * Empty interface that the 360 platform model base casts itself to as its client.
 */
package projects.tanks.multiplatform.partners.impl.china.partner360platform

interface IPartner360PlatformModelBase

/*
 * Empty interface that the 4399 model base casts itself to as its client.
 */
package projects.tanks.multiplatform.partners.impl.china.partner4399

interface IPartner4399ModelBase

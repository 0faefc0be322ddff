/*
 * Empty interface that the 7k7k model base casts itself to as its client.
 */
package projects.tanks.multiplatform.partners.impl.china.partner7k7k

interface IPartner7k7kModelBase

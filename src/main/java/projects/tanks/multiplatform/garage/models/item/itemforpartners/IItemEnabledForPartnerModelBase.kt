/*
 * Empty marker interface that ItemEnabledForPartnerModelBase casts itself to as its client.
 */
package projects.tanks.multiplatform.garage.models.item.itemforpartners

interface IItemEnabledForPartnerModelBase

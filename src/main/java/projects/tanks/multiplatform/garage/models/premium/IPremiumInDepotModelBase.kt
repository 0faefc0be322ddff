/*
 * Empty marker interface that every PremiumInDepotModelBase subclass must implement.
 */
package projects.tanks.multiplatform.garage.models.premium

interface IPremiumInDepotModelBase

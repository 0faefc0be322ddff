/*
 * Marker interface that every Partner2144ModelBase subclass must implement; it declares no
 * members.
 */
package projects.tanks.multiplatform.partners.impl.china.partner2144

interface IPartner2144ModelBase {
}

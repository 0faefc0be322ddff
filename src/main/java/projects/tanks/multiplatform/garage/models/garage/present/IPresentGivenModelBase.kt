/*
 * Marker interface with no members that PresentGivenModelBase casts itself to.
 */
package projects.tanks.multiplatform.garage.models.garage.present

interface IPresentGivenModelBase

/*
 * Empty type. ExternalAuthApiModelBase casts itself to it when it is built, so its subclasses must
 * implement it.
 */
package projects.tanks.multiplatform.commons.models.externalauth

interface IExternalAuthApiModelBase  {

}

/*
 * Empty type. DetachModelBase casts itself to it when it is built, so its subclasses must
 * implement it.
 */
package projects.tanks.multiplatform.commons.models.detach

interface IDetachModelBase  {

}

/*
 * Interface that IdNetLoginModelBase subclasses must implement to pass its cast.
 */
package projects.tanks.multiplatform.partners.impl.idnet

interface IIdNetLoginModelBase {
}

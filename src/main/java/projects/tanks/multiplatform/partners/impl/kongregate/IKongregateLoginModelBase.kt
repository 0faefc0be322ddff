/*
 * Interface that KongregateLoginModelBase subclasses must implement to pass its cast.
 */
package projects.tanks.multiplatform.partners.impl.kongregate

interface IKongregateLoginModelBase {
}

/*
 * Marker interface that every IfengModelBase subclass must implement; it declares no members.
 */
package projects.tanks.multiplatform.partners.impl.china.ifeng

interface IIfengModelBase {
}

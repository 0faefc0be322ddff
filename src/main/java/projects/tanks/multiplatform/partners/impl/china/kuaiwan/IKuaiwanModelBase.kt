/*
 * Marker interface that every KuaiwanModelBase subclass must implement; it declares no members.
 */
package projects.tanks.multiplatform.partners.impl.china.kuaiwan

interface IKuaiwanModelBase {
}

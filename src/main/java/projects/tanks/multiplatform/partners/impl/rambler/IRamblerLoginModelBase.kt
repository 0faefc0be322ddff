/*
 * Empty client interface; login model subclasses must implement it anyway.
 */
package projects.tanks.multiplatform.partners.impl.rambler

interface IRamblerLoginModelBase {
}

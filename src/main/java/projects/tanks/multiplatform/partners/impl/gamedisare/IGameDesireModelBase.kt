/*
 * Interface that GameDesireModelBase subclasses must implement to pass its cast.
 */
package projects.tanks.multiplatform.partners.impl.gamedisare

interface IGameDesireModelBase {
}

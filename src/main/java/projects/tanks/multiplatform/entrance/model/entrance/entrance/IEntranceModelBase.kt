/*
 * Interface with no members that subclasses of EntranceModelBase must implement.
 */
package projects.tanks.multiplatform.entrance.model.entrance.entrance

interface IEntranceModelBase

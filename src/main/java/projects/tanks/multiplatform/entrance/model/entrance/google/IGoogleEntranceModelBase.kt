/*
 * Empty marker interface that every GoogleEntranceModelBase subclass must implement.
 */
package projects.tanks.multiplatform.entrance.model.entrance.google

interface IGoogleEntranceModelBase

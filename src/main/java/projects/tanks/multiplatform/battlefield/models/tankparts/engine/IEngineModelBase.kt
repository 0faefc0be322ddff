/*
 * Marker interface with no members; EngineModelBase casts itself to it when it is built.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.engine

interface IEngineModelBase

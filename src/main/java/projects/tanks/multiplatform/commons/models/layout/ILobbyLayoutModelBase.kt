/*
 * Declares no members; LobbyLayoutModelBase casts itself to this type during construction.
 */
package projects.tanks.multiplatform.commons.models.layout

interface ILobbyLayoutModelBase

/*
 * Callback interface the queue model casts itself to. It declares nothing, because the queue model
 * receives no server calls.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.queue

interface IMatchmakingQueueModelBase {
}

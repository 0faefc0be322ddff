/*
 * Client callback that the suicide model calls with the respawn delay.
 */
package projects.tanks.multiplatform.battlefield.models.user.suicide

interface ISuicideModelBase {
    fun suicide(respawnDelay: Int)
}

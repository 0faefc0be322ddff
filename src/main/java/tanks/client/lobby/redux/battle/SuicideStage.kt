/*
 * Lists three suicide stages, declared in the order NONE, PREPARATION, SUICIDE.
 */
package tanks.client.lobby.redux.battle

enum class SuicideStage {
    NONE, PREPARATION, SUICIDE
}

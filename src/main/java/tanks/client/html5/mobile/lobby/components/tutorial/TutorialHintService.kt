/*
 * Keeps one shared TutorialHintUI per hint, creates it on first request, and reuses it until clear
 * drops them all.
 */
package tanks.client.html5.mobile.lobby.components.tutorial

import tanks.client.html5.lobby.redux.tutorialHints.TutorialHint

object TutorialHintService {

    private val hints = HashMap<TutorialHint, TutorialHintUI>()

    fun getHintUI(hint: TutorialHint): TutorialHintUI = hints.getOrPut(hint) {
        TutorialHintUI()
    }

    fun clear() {
        hints.clear()
    }
}

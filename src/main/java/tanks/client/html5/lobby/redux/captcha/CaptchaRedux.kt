/*
 * Folds captcha actions into a new CaptchaState; any other action returns the same state object
 * unchanged.
 */
package tanks.client.html5.lobby.redux.captcha

fun captchaReducer(action: Any, state: CaptchaState): CaptchaState {
    return when(action) {
        is SetCaptchaLocations -> {
            state.copy(enableCaptchaLocations = HashSet(action.captchaLocations))
        }
        is CaptchaUpdated -> {
            // Copies the set before adding, so the previous state is not modified; adding an
            // already enabled location changes nothing.
            state.copy(enableCaptchaLocations = HashSet(state.enableCaptchaLocations).apply { add(action.location) })
        }
        else -> state
    }
}

/*
 * Root settings state that combines the game, graphics and controls groups with the selected
 * category, which starts as DEFAULT (CONTROL).
 */
package tanks.client.html5.lobby.redux.settings

data class Settings(
    val gameSettings: GameSettings = GameSettings(),
    val graphicsSettings: GraphicsSettings = GraphicsSettings(),
    val controlsSettings: ControlsSettings = ControlsSettings(),
    val currentCategory: SettingsCategory = DEFAULT
) {
    companion object {
        val DEFAULT = SettingsCategory.CONTROL
    }
}

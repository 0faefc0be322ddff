/*
 * Settings model that also listens for the post-load event. Its only active behaviour is sending
 * one settings upload after the object has loaded. Both open-settings handlers take no action.
 */
package tanks.client.html5.lobby.models.lobby

import alternativa.client.model.ObjectLoadPostListener
import projects.tanks.multiplatform.chat.models.chat.users.personalmessagereceiver.PersonalMessageReceiveMode
import projects.tanks.multiplatform.panel.model.profile.usersettings.ClientStoredSettings
import projects.tanks.multiplatform.panel.model.profile.usersettings.ISettingsModelBase
import projects.tanks.multiplatform.panel.model.profile.usersettings.SettingsModelBase

class SettingsModel : SettingsModelBase(), ISettingsModelBase, ObjectLoadPostListener {
    override fun openSettings(mode: PersonalMessageReceiveMode) {

    }

    override fun openAntiAddictionSettings(mode: PersonalMessageReceiveMode, realName: String?, idNumber: String?) {
    }

    /**
     * Runs once the object load has finished and uses server from the base class. Each load sends
     * a new ClientStoredSettings with showDamageEnabled set to true and every other field left at
     * the value its constructor gives it.
     */
    override fun objectLoadedPost() {
        val settings = ClientStoredSettings()
        settings.showDamageEnabled = true
        server.uploadClientSettings(settings)
    }

}

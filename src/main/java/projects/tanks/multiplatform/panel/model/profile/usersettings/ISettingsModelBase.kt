/*
 * Declares the two client callbacks that SettingsModelBase forwards decoded server calls to;
 * realName and idNumber may arrive as null.
 */
package projects.tanks.multiplatform.panel.model.profile.usersettings

import projects.tanks.multiplatform.chat.models.chat.users.personalmessagereceiver.PersonalMessageReceiveMode

interface ISettingsModelBase {

    fun openAntiAddictionSettings(mode: PersonalMessageReceiveMode, realName: String?, idNumber: String?)

    fun openSettings(mode: PersonalMessageReceiveMode)
}

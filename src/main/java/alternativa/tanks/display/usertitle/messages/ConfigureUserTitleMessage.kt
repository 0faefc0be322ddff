/*
 * Entity message holding a user title configuration in a property that can be replaced after
 * construction.
 */
package alternativa.tanks.display.usertitle.messages

import alternativa.tanks.display.usertitle.component.UserTitleConfiguration
import alternativa.tanks.entity.EntityMessage

class ConfigureUserTitleMessage(var configuration: UserTitleConfiguration) : EntityMessage

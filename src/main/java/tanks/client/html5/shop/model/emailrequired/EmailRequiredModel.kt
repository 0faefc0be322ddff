/*
 * Marks a shop object as needing an email, adding nothing to its base class and interface.
 */
package tanks.client.html5.shop.model.emailrequired

import projects.tanks.multiplatform.panel.model.shop.emailrequired.EmailRequiredModelBase
import projects.tanks.multiplatform.panel.model.shop.emailrequired.IEmailRequiredModelBase

open class EmailRequiredModel : EmailRequiredModelBase(), IEmailRequiredModelBase

/*
 * Both FlashDeathModelBase callbacks are overridden as no-ops, so link and download requests are
 * ignored.
 */
package tanks.client.lobby.models.lobby

import projects.tanks.multiplatform.entrance.model.entrance.html5migration.FlashDeathModelBase

class FlashDeathModel: FlashDeathModelBase() {
    override fun goToLink(link: String) {
        // do nothing
    }

    override fun showDialog(downloadLink: String) {
        // do nothing
    }

}

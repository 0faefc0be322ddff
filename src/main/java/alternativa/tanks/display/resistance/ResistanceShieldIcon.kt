/*
 * Maps a battle team to its shield bitmap. Each bitmap is decoded from embedded resources on its
 * first request and then reused.
 */
package alternativa.tanks.display.resistance

import android.graphics.Bitmap
import projects.tanks.battlefield.R
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import tanks.client.android.ui.resource.EmbeddedResources

object ResistanceShieldIcon {

    private val blueShield by lazy { EmbeddedResources.resourceToBitmap(R.raw.usertitle_blue_shield) }
    private val greenShield by lazy { EmbeddedResources.resourceToBitmap(R.raw.usertitle_green_shield) }
    private val redShield by lazy { EmbeddedResources.resourceToBitmap(R.raw.usertitle_red_shield) }

    fun getBitmap(teamType: BattleTeam): Bitmap {
        // BLUE and RED get their own shields, and every other team falls through to green.
        return when (teamType) {
            BattleTeam.BLUE -> blueShield
            BattleTeam.RED -> redShield
            else -> greenShield
        }
    }
}

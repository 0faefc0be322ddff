/*
 * Shows battle statistics while a button is held, coordinating the down and up events through a
 * delayed hide task and a touch flag.
 */
package tanks.client.html5.mobile.hud.menu

import alternativa.ServiceDelegate
import alternativa.handler.HandlerTask

import android.view.MotionEvent
import android.view.View

import com.minofen.redux.model.ReduxToModelGateway

import platform.client.android.handler.PlatformHandler

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.statistics.BattleStatisticsAction

class ScoreButtonController(buttonView: View) {
	private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate(ReduxToModelGateway::class, null)
	/**
	 * Pending hide task. It sets itself back to null when it runs, which tells ACTION_UP that the
	 * delay has passed.
	 */
	private var hideStatDelayed: HandlerTask? = null
	private var touchDown = false
	private val HIDE_STAT_DELAY = 500L
	private val handler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "ui")
	
	init {
		// Stats are shown while pressed; a short tap keeps them visible until the delayed hide runs.
		buttonView.setOnTouchListener { _, event ->
			when (event.action) {
				MotionEvent.ACTION_DOWN -> {
					gateway.dispatch(BattleStatisticsAction.ShowBattleStat)
					hideStatDelayed = HandlerTask {
						if (!touchDown) {
							gateway.dispatch(BattleStatisticsAction.HideBattleStat)
						}
						hideStatDelayed = null
					}
					handler.postDelayed(hideStatDelayed!!, HIDE_STAT_DELAY)
					touchDown = true
					// Returning true consumes ACTION_DOWN, which Android needs for the later up
					// and cancel events to reach this listener.
					true
				}
				MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
					// While the task is still pending it will hide the stats itself, so only a
					// release after 500 ms hides them here.
					if (hideStatDelayed == null) {
						gateway.dispatch(BattleStatisticsAction.HideBattleStat)
					}
					touchDown = false
					true
				}
				else -> false
			}
		}
	}
}

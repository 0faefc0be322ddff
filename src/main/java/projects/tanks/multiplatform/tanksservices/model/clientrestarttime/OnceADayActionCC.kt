/*
 * Constructor data for the once-a-day action model: a single integer restart time, which toString
 * prints inside brackets.
 */
package projects.tanks.multiplatform.tanksservices.model.clientrestarttime

class OnceADayActionCC {


	/** Время перезахода клиента текущего */
	var todayRestartTime: Int = 0

	constructor()

	constructor(todayRestartTime: Int) {
		this.todayRestartTime = todayRestartTime
	}


	override fun toString(): String {
		var res = "OnceADayActionCC ["
		res += "todayRestartTime = " + this.todayRestartTime
		res += " "
		res += "]"
		return res
	}


}

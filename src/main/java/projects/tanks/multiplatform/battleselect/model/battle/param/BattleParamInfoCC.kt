/*
 * Pairs a map game object with battle creation parameters. Both are lateinit, so reading them or
 * calling toString before they are assigned, as after the empty constructor, throws.
 */
package projects.tanks.multiplatform.battleselect.model.battle.param

import alternativa.client.type.IGameObject
import projects.tanks.multiplatform.battleservice.BattleCreateParameters

open class BattleParamInfoCC {
  lateinit var map: IGameObject

  lateinit var params: BattleCreateParameters

	constructor() {
	}

	constructor(map: IGameObject, params: BattleCreateParameters) {
		this.map = map
		this.params = params
	}


	override fun toString() : String {
		var str = "BattleParamInfoCC "

		str += "["
		str += "map = ${map} "
		str += "params = ${params} "
		str += "]"

		return str
	}
}

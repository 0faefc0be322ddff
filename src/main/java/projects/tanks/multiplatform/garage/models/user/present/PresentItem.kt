/*
 * One present entry in a profile. It carries a ban flag, a date, its own id, the present game
 * object, a presenter id and a text. Its string form lists every field.
 */
package projects.tanks.multiplatform.garage.models.user.present

import alternativa.client.type.IGameObject
import alternativa.types.zeroInt64
import java.util.Date

open class PresentItem
{
	var banned: Boolean = false
	lateinit var date: Date
	// Numeric fields start at zeroInt64 until a constructor sets them.
	var id: Long = zeroInt64
	lateinit var present: IGameObject
	var presenter: Long = zeroInt64
	lateinit var text: String

	// Leaves date, present and text unset, so toString throws until all three are assigned.
	constructor()

	constructor(banned: Boolean, date: Date, id: Long, present: IGameObject, presenter: Long, text: String) {
		this.banned = banned
		this.date = date
		this.id = id
		this.present = present
		this.presenter = presenter
		this.text = text
	}

	override fun toString(): String {
		var result: String = "PresentItem [";
		result += "banned = " + this.banned + " ";
		result += "date = " + this.date + " ";
		result += "id = " + this.id + " ";
		result += "present = " + this.present + " ";
		result += "presenter = " + this.presenter + " ";
		result += "text = " + this.text + " ";
		return result + "]"
	}
}

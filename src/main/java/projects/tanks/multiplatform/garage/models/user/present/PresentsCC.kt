/*
 * Constructor data for the present profile, a list of PresentItem entries with a readable string
 * form.
 */
package projects.tanks.multiplatform.garage.models.user.present

open class PresentsCC
{
	lateinit var presents: List<PresentItem>

	// Leaves presents unset, so toString throws until a list is assigned.
	constructor()

	constructor(presents: List<PresentItem>) {
		this.presents = presents
	}

	override fun toString(): String {
		var result: String = "PresentsCC [";
		result += "presents = " + this.presents + " ";
		return result + "]"
	}
}

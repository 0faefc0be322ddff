/*
 * Holds the string map passed to authorize as login parameters. The no-argument constructor leaves
 * the map unset, so toString throws until parameters is assigned.
 */
package projects.tanks.multiplatform.commons.models.externalauth

open class ExternalAuthParameters {

	lateinit var parameters: Map<String,String>

	constructor()

	constructor(
		parameters: Map<String,String>
	) {
		this.parameters=parameters
	}

	override fun toString(): String {
		return "ExternalAuthParameters [" +
			"parameters = " +
			parameters +
			" " +
			"]"
	}
}

/*
 * Construction data for the user country model: the selectable countries, an optional default
 * country code and a location check flag.
 */
package projects.tanks.multiplatform.panel.model.usercountry

class UserCountryCC() {

    /**
     * Unset after the no-argument constructor, so toString throws until it is assigned.
     */
    lateinit var countries: List<CountryInfo>

    var defaultCountryCode: String? = null

    var locationCheckEnabled: Boolean = false

    constructor(countries: List<CountryInfo>, defaultCountryCode: String?, locationCheckEnabled: Boolean) : this() {
        this.countries = countries
        this.defaultCountryCode = defaultCountryCode
        this.locationCheckEnabled = locationCheckEnabled
    }

    override fun toString(): String {
        return "UserCountryCC [" + "countries = " + countries + " " + "defaultCountryCode = " + defaultCountryCode + " " + "locationCheckEnabled = " + locationCheckEnabled + " " + "]"
    }
}

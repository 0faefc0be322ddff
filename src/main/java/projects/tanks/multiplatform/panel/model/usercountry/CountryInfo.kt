/*
 * Pairs a country code with its name. After the no-argument constructor both stay unset, and
 * toString throws until they are assigned.
 */
package projects.tanks.multiplatform.panel.model.usercountry

class CountryInfo() {

    lateinit var countryCode: String

    lateinit var countryName: String

    constructor(countryCode: String, countryName: String) : this() {
        this.countryCode = countryCode
        this.countryName = countryName
    }

    override fun toString(): String {
        return "CountryInfo [" + "countryCode = " + countryCode + " " + "countryName = " + countryName + " " + "]"
    }
}

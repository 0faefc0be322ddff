/*
 * Adds float getters to org.json objects and arrays by narrowing the double value that getDouble
 * returns.
 */
package projects.tanks.resources.types

import org.json.JSONArray
import org.json.JSONObject

fun JSONObject.getFloat(name: String): Float {
    return getDouble(name).toFloat()
}

fun JSONArray.getFloat(i: Int): Float {
    return getDouble(i).toFloat()
}

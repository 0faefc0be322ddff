/*
 * Game-server stand-in (NOT the game's server): the shop. The lobby's country check opens the
 * payment window; loadPayment opens the payment space of stubs/server-data/shop.json (or sends its
 * objects again) at the category the client asked for; a promo code is checked against the data's
 * "promoCodes", and a right one, once per user, gives its crystals. Payments themselves never come:
 * the billing stand-in answers unpaid.
 */
package stubs.server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import stubs.server.GameServerStandIn.Companion.int
import stubs.server.GameServerStandIn.Companion.log

fun GameServerStandIn.shopFeature() {
    val payment = space("payment")
    val promoCodes = payment["promoCodes"]!!.jsonObject.mapValues { it.value.jsonObject.int("crystals") }

    fun GameServerStandIn.SpaceSession.openShop(category: Int) {
        updateUser(session.login!!, "shopCategory", JsonPrimitive(category))
        val open = session.spaceSessions["payment"]
        if (open == null) session.openSpace(payment) else open.sendObjects()
    }

    handlers["checkUserPaymentCountry"] = { objectId, _ -> call(objectId, method("showPaymentWindow")) {} }
    handlers["setCurrentPaymentCountry"] = { objectId, pb ->
        log("payment country ${string(pb)}")
        call(objectId, method("showPaymentWindow")) {}
    }
    // ShopCategoryEnum ordinal.
    handlers["loadPayment"] = { _, pb -> openShop(pb.buffer.readInt()) }
    handlers["activatePromoCode"] = { objectId, pb ->
        val code = string(pb).trim().uppercase()
        val used = session.user!!["usedPromoCodes"]?.jsonArray?.map { it.jsonPrimitive.content } ?: emptyList()
        val crystals = promoCodes[code]
        if (crystals == null || code in used) {
            call(objectId, method("codeIsInvalid")) {}
        } else {
            updateUser(session.login!!, "usedPromoCodes", JsonArray((used + code).map { JsonPrimitive(it) }))
            payCrystals(session, crystals)
            // The reward list stays empty: the crystals come through changeCrystal.
            call(objectId, method("codeActivated")) { out -> out.buffer.writeInt(0) }
        }
    }
}

/*
 * Registers a user under a random uid by retrying against the server until one is free. The
 * caller's callback is stored, then a uid is generated and checked. A free answer hands that uid
 * to the callback, while a busy uid or failed registration starts a new check.
 */
package tanks.client.lobby.models.entrance

import alternativa.AlternativaLogger
import com.minofen.redux.model.ReduxToModelGateway
import java.util.Calendar
import kotlin.random.Random
import projects.tanks.multiplatform.entrance.model.entrance.registration.RegistrationModelBase
import tanks.client.lobby.redux.TOState

class RegistrationModel(
    val gateway: ReduxToModelGateway<TOState>
): Registration, RegistrationModelBase() {
    private lateinit var onGeneratedUid: (uid: String) -> Unit

    override fun generateUniqueUidAndRegisterUser(onGeneratedUid: (uid: String) -> Unit) {
        this.onGeneratedUid = onGeneratedUid
        doGenerateUid()
    }

    private lateinit var uid: String

    override fun enteredUidIsFree() {
        onGeneratedUid(uid)
    }

    override fun enteredUidIsBusy(advisedUids: List<String>) {
        doGenerateUid()
    }

    override fun enteredUidIsIncorrect() {
        AlternativaLogger.error(this, "EnteredUidIsIncorrect - check uid generator")
    }

    override fun anchorRegistration() {

    }

    override fun registrationFailed() {
        doGenerateUid()
    }

    override fun passwordIsCorrect() {

    }

    override fun passwordIsIncorrect() {

    }

    private fun doGenerateUid() {
        with(Calendar.getInstance()) {
            // For example, day 45, second 7 and random 1234 give 45000000 + 700000 + 1234, which
            // is uid "user_45701234". The uid is stored before checkUid because enteredUidIsFree
            // reads it.
            uid = "user_${get(Calendar.DAY_OF_YEAR) * 1000_000 + get(Calendar.SECOND) * 100_000 + Random.nextInt(10000)}"
        }
        server.checkUid(uid)
    }
}

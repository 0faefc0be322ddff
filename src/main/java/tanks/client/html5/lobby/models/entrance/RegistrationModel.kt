/*
 * Generates candidate user ids and asks the server whether each is free, retrying until one is
 * accepted. The public entry point stores the caller's callback, then doGenerateUid builds a uid
 * and sends checkUid. A busy answer or a failed registration triggers another attempt, and a free
 * answer hands the last uid to the callback. The callback must be stored first, since reading an
 * unset lateinit field throws.
 */
package tanks.client.html5.lobby.models.entrance

import alternativa.AlternativaLogger

import com.minofen.redux.model.ReduxToModelGateway

import java.util.Calendar

import kotlin.random.Random

import projects.tanks.multiplatform.entrance.model.entrance.registration.IRegistrationModelBase
import projects.tanks.multiplatform.entrance.model.entrance.registration.RegistrationModelBase

import tanks.client.html5.lobby.redux.TOState

class RegistrationModel(
        val gateway: ReduxToModelGateway<TOState>
): RegistrationModelBase(), IRegistrationModelBase, Registration {
    private lateinit var onGeneratedUid: (String) -> Unit
    private lateinit var uid: String

    override fun generateUniqueUidAndRegisterUser(onGeneratedUid: (String) -> Unit) {
        this.onGeneratedUid = onGeneratedUid
        doGenerateUid()
    }

    override fun enteredUidIsBusy(advisedUids: List<String>) {
        // do generate uid
        doGenerateUid()
    }

    override fun registrationFailed() {
        // do generate uid
        doGenerateUid()
    }

    override fun anchorRegistration() {

    }

    override fun enteredUidIsFree() {
        onGeneratedUid(uid)
    }

    /**
     * An incorrect uid is only logged; no retry follows and the callback is not called.
     */
    override fun enteredUidIsIncorrect() {
        AlternativaLogger.error(this, "EnteredUidIsIncorrect - check uid generator")
    }

    override fun passwordIsIncorrect() {}

    private fun doGenerateUid() {
        val calendar = Calendar.getInstance()
        // Example: day 45, second 30, random 1234 gives 45000000 + 3000000 + 1234 = 48001234, so
        // the uid is "user_48001234".
        val passwordCalendarIndexComponent = (1000000 * calendar.get(Calendar.DAY_OF_YEAR))
        val passwordRandomIndexComponent = (100000 * calendar.get(Calendar.SECOND))
        val secondRandomIndexComponent = Random.nextInt(10000)
        uid = "user_" + (passwordCalendarIndexComponent + passwordRandomIndexComponent + secondRandomIndexComponent)
        server.checkUid(uid)
    }
}

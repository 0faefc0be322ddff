/*
 * Holds anti-addiction and real-name check data as an immutable value. Every field has a default,
 * so the no-argument constructor gives the starting state, and the three predicates read only
 * validateStatus.
 */
package tanks.client.lobby.redux.antiaddiction

data class AntiAddictionState(
    val isEnableRealNameCheck: Boolean = false,
    val unknownUserId: Boolean = false,
    val urlForEnterUserId: String? = null,
    val playingTimeInMinutes: Int = 0,
    val alertMessage: String = "",
    val idNumber: String = "",
    val realName: String = "",
    val validateStatus: ValidateAntiAddictionUserDataStatus? = null,
) {
    enum class ValidateAntiAddictionUserDataStatus {
        INCORRECT_DATA,
        SUCCESSFUL,
        PROGRESS,
        FAILED,
        ERROR
    }

    fun isValidationSuccessful(): Boolean {
        return validateStatus == ValidateAntiAddictionUserDataStatus.SUCCESSFUL
    }

    /**
     * A null status, meaning none has been set yet, counts as passing here, unlike in
     * isValidationSuccessful.
     */
    fun isValidationSuccessfulOrUndefined(): Boolean {
        return validateStatus == null || validateStatus == ValidateAntiAddictionUserDataStatus.SUCCESSFUL
    }

    /**
     * This is also true while the status is PROGRESS; INCORRECT_DATA, FAILED, ERROR and null all
     * give false.
     */
    fun isValidationSuccessfulOrProgress(): Boolean {
        return validateStatus == ValidateAntiAddictionUserDataStatus.SUCCESSFUL || validateStatus == ValidateAntiAddictionUserDataStatus.PROGRESS
    }
}

/*
 * Callbacks that a registration model's subclass implements to receive incoming results about uid
 * checks and registration.
 */
package projects.tanks.multiplatform.entrance.model.entrance.registration

public interface IRegistrationModelBase  {
public fun anchorRegistration(): Unit
public fun enteredUidIsBusy(advisedUids: List<String>): Unit
public fun enteredUidIsFree(): Unit
public fun enteredUidIsIncorrect(): Unit
public fun passwordIsIncorrect(): Unit
public fun registrationFailed(): Unit
}

/*
 * Client-side callback that receives the server's validation status for a checked uid.
 */
package projects.tanks.multiplatform.tanksservices.model.uidcheck

import platform.multiplatform.models.commons.types.ValidationStatus

interface IUidCheckModelBase {
  fun validateResult(status: ValidationStatus)
}

/*
 * Declares ping, which LatencyModelBase calls when a server call carries its ping id.
 */
package projects.tanks.multiplatform.battleservice.model.latency

interface ILatencyModelBase {
  fun ping()
}

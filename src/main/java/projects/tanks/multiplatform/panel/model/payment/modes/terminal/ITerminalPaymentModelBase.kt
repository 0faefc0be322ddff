/*
 * Client callback interface for the terminal payment model; it declares no methods.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.terminal

public interface ITerminalPaymentModelBase

/*
 * Sets up the delegation service, then adds an ExtraCommandHandler on the application context.
 */
package com.obraro.mobile;

import commands.ExtraCommandHandler;

import twa.DelegationServiceBase;

public final class DelegationService extends DelegationServiceBase {
    @Override
    public final void onCreate() {
        initService();
        handlers.add(new ExtraCommandHandler(getApplicationContext()));
    }
}

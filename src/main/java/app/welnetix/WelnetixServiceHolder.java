/*
 * Stub subclass that only holds the service object passed to it in a public final field.
 */
package app.welnetix;

import com.samsung.android.sdk.bixby.BixbyAppService;

import app.welnetix.agent.WelnetixAgentAppServiceStub;

public final class WelnetixServiceHolder extends WelnetixAgentAppServiceStub {
    public final BixbyAppService service;

    public WelnetixServiceHolder(BixbyAppService service) {
        this.service = service;
    }
}

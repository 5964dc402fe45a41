/*
 * A one-method contract for starting a third-party login flow.
 */
package com.evvalio.jiagallery.login2;

public interface Authorize {
    void login();
}

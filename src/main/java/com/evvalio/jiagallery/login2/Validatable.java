/*
 * Implemented by anything that can check itself and report a boolean.
 */
package com.evvalio.jiagallery.login2;

public interface Validatable {
    boolean validate();
}

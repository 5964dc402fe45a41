/*
 * Empty marker interface for interactors; it declares no methods.
 */
package com.selsavex.android.data.api;

public interface IInteractor {

}

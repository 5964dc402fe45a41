package com.selsavex.android.data.entity.login;

/**
 * Login by mobile number and SMS code; the same fields as ValidateParams, sent to mobileLogin.
 */
public class FastLoginParams extends ValidateParams {

  /**
   * Adds nothing, so the JSON body equals a ValidateParams with the same values.
   */
  public FastLoginParams() {
  }
}

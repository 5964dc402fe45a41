package com.selsavex.android.data.entity.login;

/**
 * Reply of the login endpoints: a numeric code (200 on success) and a message to show otherwise.
 */
public class Response {

  /**
   * An int, so a reply without a code reads as 0, which is not 200.
   */
  private int code;
  private String message;

  public Response() {
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  @Override
  public String toString() {
    return "Response{" +
        "code=" + code +
        ", message='" + message + '\'' +
        '}';
  }
}

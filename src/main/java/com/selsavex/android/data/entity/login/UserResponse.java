package com.selsavex.android.data.entity.login;

import com.selsavex.android.data.entity.User;

/**
 * Login, register and password-reset reply: the Response code and message, the user and the new
 * session. The session is sent beside the user, so presenters copy it into the user.
 */
public class UserResponse extends Response {

  private User user;
  private String session;

  public UserResponse() {
  }

  public User getUser() {
    return user;
  }

  public void setUser(User user) {
    this.user = user;
  }

  public String getSession() {
    return session;
  }

  public void setSession(String session) {
    this.session = session;
  }

  @Override
  public String toString() {
    // Leaves out the user, so this prints only code, message and session.
    return "UserResponse{" +
        "code=" + getCode() +
        ", message='" + getMessage() + '\'' +
        ", session='" + session + '\'' +
        '}';
  }
}

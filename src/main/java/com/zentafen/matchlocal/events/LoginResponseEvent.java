package com.zentafen.matchlocal.events;

/**
 * Answer to a LoginRequestEvent.
 */
public class LoginResponseEvent extends BaseResponseEvent<Object> {

    /**
     * The signed-in member, null when the sign-in failed.
     */
    public LoginResult getLoginResult() {
        return isSuccess() ? getBodyAs(LoginResult.class) : null;
    }

    public boolean isLoginSuccessful() {
        LoginResult result = getLoginResult();
        return result != null && result.getUserId() != null && !result.getUserId().isEmpty();
    }

    public boolean isLoggedIn() {
        return isLoginSuccessful();
    }

    /**
     * What a successful sign-in answers.
     */
    public static class LoginResult {
        private String userId;

        public String getUserId() {
            return userId;
        }
    }
}

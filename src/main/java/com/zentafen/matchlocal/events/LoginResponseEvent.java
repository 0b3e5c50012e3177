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

    /**
     * The signed-in member as the login answers it (its token under aboutMe), null on failure.
     */
    public com.zentafen.android.networklib.model.CurrentUser getUser() {
        return isSuccess() ? getBodyAs(com.zentafen.android.networklib.model.CurrentUser.class) : null;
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

// Stand-in for the Facebook SDK's ServerProtocol (facebook-core 8.2.0), the class that names
// Facebook's hosts: the Graph API base is the local Facebook stand-in's Graph server
// (com.facebook.standin.FacebookStandIn) instead of https://graph.facebook.com, which is not
// reachable here. The constants are the served class's; dialogs have no web fallback here.
package com.facebook.internal;

import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.standin.FacebookStandIn;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public final class ServerProtocol {
    private static final String DIALOG_AUTHORITY_FORMAT = "m.%s";
    public static final String DIALOG_PATH = "dialog/";
    public static final String DIALOG_PARAM_ACCESS_TOKEN = "access_token";
    public static final String DIALOG_PARAM_APP_ID = "app_id";
    public static final String DIALOG_PARAM_AUTH_TYPE = "auth_type";
    public static final String DIALOG_PARAM_CBT = "cbt";
    public static final String DIALOG_PARAM_CLIENT_ID = "client_id";
    public static final String DIALOG_PARAM_CUSTOM_TABS_PREFETCHING = "cct_prefetching";
    public static final String DIALOG_PARAM_DISPLAY = "display";
    public static final String DIALOG_PARAM_DISPLAY_TOUCH = "touch";
    public static final String DIALOG_PARAM_E2E = "e2e";
    public static final String DIALOG_PARAM_IES = "ies";
    public static final String DIALOG_PARAM_LEGACY_OVERRIDE = "legacy_override";
    public static final String DIALOG_PARAM_LOGIN_BEHAVIOR = "login_behavior";
    public static final String DIALOG_PARAM_REDIRECT_URI = "redirect_uri";
    public static final String DIALOG_PARAM_RESPONSE_TYPE = "response_type";
    public static final String DIALOG_PARAM_RETURN_SCOPES = "return_scopes";
    public static final String DIALOG_PARAM_SCOPE = "scope";
    public static final String DIALOG_PARAM_SSO_DEVICE = "sso";
    public static final String DIALOG_PARAM_DEFAULT_AUDIENCE = "default_audience";
    public static final String DIALOG_PARAM_SDK_VERSION = "sdk";
    public static final String DIALOG_PARAM_STATE = "state";
    public static final String DIALOG_PARAM_FAIL_ON_LOGGED_OUT = "fail_on_logged_out";
    public static final String DIALOG_PARAM_CCT_OVER_LOGGED_OUT_APP_SWITCH = "cct_over_app_switch";
    public static final String DIALOG_REREQUEST_AUTH_TYPE = "rerequest";
    public static final String DIALOG_RESPONSE_TYPE_TOKEN_AND_SIGNED_REQUEST = "token,signed_request,graph_domain";
    public static final String DIALOG_RETURN_SCOPES_TRUE = "true";
    public static final String DIALOG_REDIRECT_URI = "fbconnect://success";
    public static final String DIALOG_REDIRECT_CHROME_OS_URI = "fbconnect://chrome_os_success";
    public static final String DIALOG_CANCEL_URI = "fbconnect://cancel";
    public static final String FALLBACK_DIALOG_PARAM_APP_ID = "app_id";
    public static final String FALLBACK_DIALOG_PARAM_BRIDGE_ARGS = "bridge_args";
    public static final String FALLBACK_DIALOG_PARAM_KEY_HASH = "android_key_hash";
    public static final String FALLBACK_DIALOG_PARAM_METHOD_ARGS = "method_args";
    public static final String FALLBACK_DIALOG_PARAM_METHOD_RESULTS = "method_results";
    public static final String FALLBACK_DIALOG_PARAM_VERSION = "version";
    public static final String FALLBACK_DIALOG_DISPLAY_VALUE_TOUCH = "touch";
    private static final String GRAPH_API_VERSION = "v8.0";

    public static final Collection<String> errorsProxyAuthDisabled =
            Collections.unmodifiableCollection(Arrays.asList("service_disabled", "AndroidAuthKillSwitchException"));
    public static final Collection<String> errorsUserCanceled =
            Collections.unmodifiableCollection(Arrays.asList("access_denied", "OAuthAccessDeniedException"));
    public static final String errorConnectionFailure = "CONNECTION_FAILURE";

    public ServerProtocol() {
    }

    public static final String getDialogAuthority() {
        return String.format(DIALOG_AUTHORITY_FORMAT, FacebookSdk.getFacebookDomain());
    }

    /** The Facebook stand-in's local Graph server. */
    public static final String getGraphUrlBase() {
        return FacebookStandIn.graphUrl();
    }

    public static final String getGraphVideoUrlBase() {
        // The real class builds the graph-video host of the Facebook domain here, while this stub
        // sends video requests to the same local server as the Graph API.
        return FacebookStandIn.graphUrl();
    }

    public static final String getDefaultAPIVersion() {
        return GRAPH_API_VERSION;
    }

    /** Facebook's web dialogs are not here, so no dialog has a web fallback: null, as for an app without a key hash. */
    public static Bundle getQueryParamsForPlatformActivityIntentWebFallback(String callId, int version, Bundle methodArgs) {
        return null;
    }
}

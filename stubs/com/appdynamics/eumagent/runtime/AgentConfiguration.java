// Stand-in for AppDynamics' AgentConfiguration (not served): holds the agent settings the app
// passes to Instrumentation.start.
package com.appdynamics.eumagent.runtime;

import android.content.Context;

public final class AgentConfiguration {
    private final Context context;
    private final String appKey;
    private final String collectorURL;

    private AgentConfiguration(Builder builder) {
        this.context = builder.context;
        this.appKey = builder.appKey;
        this.collectorURL = builder.collectorURL;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCollectorURL() {
        // Null unless withCollectorURL was called, whereas the real builder falls back to the
        // AppDynamics SaaS collector when none is set.
        return collectorURL;
    }

    public static final class Builder {
        private Context context;
        private String appKey;
        private String collectorURL;

        private Builder() {
        }

        public Builder withContext(Context context) {
            this.context = context != null ? context.getApplicationContext() : null;
            return this;
        }

        public Builder withAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder withCollectorURL(String collectorURL) {
            this.collectorURL = collectorURL;
            return this;
        }

        public AgentConfiguration build() {
            if (appKey == null || appKey.isEmpty()) {
                throw new IllegalArgumentException("An app key is required");
            }
            return new AgentConfiguration(this);
        }
    }
}

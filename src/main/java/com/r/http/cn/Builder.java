package com.r.http.cn;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds one request to the platform API: GET by default (parameters in the query), post() sends
 * them as a form. apiUrl is a path under baseUrl, or an absolute URL. Every address passes
 * through ServerSetting.
 */
public class Builder {

    public static final String BASE_URL = "https://api.sample-edu.example/";

    private String baseUrl = BASE_URL;
    private String apiUrl = "";
    private boolean post;
    private final Map<String, Object> parameters = new LinkedHashMap<>();

    public Builder post() {
        post = true;
        return this;
    }

    public Builder baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public Builder apiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
        return this;
    }

    public Builder addParameter(Map<String, ?> parameters) {
        this.parameters.putAll(parameters);
        return this;
    }

    public RHttp build() {
        String url;
        if (apiUrl.startsWith("http://") || apiUrl.startsWith("https://")) {
            url = apiUrl;
        } else {
            url = baseUrl.replaceAll("/+$", "") + "/" + apiUrl.replaceAll("^/+", "");
        }
        return new RHttp(ServerSetting.url(url), post, new LinkedHashMap<>(parameters));
    }
}

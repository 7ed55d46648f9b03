/*
 * Builds and runs one HTTP call to the configured API and parses the JSON reply into the type
 * given to the constructor. The constructor first calls the subclass's setApiUrl, which fills
 * apiUrlParts and apiUrlGetParts, and then builds callUrl from those parts and the params map.
 * setParams swaps the map and rebuilds callUrl, so changes made to the map without it are not
 * reflected in the URL. When run, the request is a GET with no body, or a POST with content sent
 * as JSON, and every apiHeaders entry is copied onto it.
 */
package com.lanbelor.fayreandsquare.base.model.api;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpMethods;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.http.json.JsonHttpContent;
import com.google.api.client.json.gson.GsonFactory;
import com.octo.android.robospice.request.googlehttpclient.GoogleHttpClientSpiceRequest;
import com.lanbelor.fayreandsquare.BuildConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

abstract public class BaseCaller<T> extends GoogleHttpClientSpiceRequest<T> {
    /**
     * @var string
     */
    protected String baseUrl = BuildConfig.API_URL;
    /**
     * Set api url parts add parameter groups surrounded in curly ({xy}) brackets
     *
     * @var String[]
     */
    protected String[] apiUrlParts = new String[]{};
    /**
     * define which parts of URL should be used for GET request
     *
     * @var String[]
     */
    protected String[] apiUrlGetParts = new String[]{};
    /**
     * @var String
     */
    protected String callUrl = null;
    /**
     * @var Map<String, String>
     */
    protected Map<String, String> params = new HashMap<>();
    /**
     * @var Map<String, String>
     */
    protected Map<String, String> apiHeaders = new HashMap<String, String>() {{
        // Every request carries the brand value from the build configuration in this header.
        this.put("accept-brand", BuildConfig.API_BRAND);
    }};
    /**
     * @var Object
     */
    protected Object content = null;

    /**
     * Must assign the URL part arrays, because the constructor builds callUrl straight after it.
     */
    protected abstract void setApiUrl();

    public BaseCaller(Class<T> clazz) {
        super(clazz);
        this.setApiUrl();
        this.updateCallUrl();
    }

    /**
     * @param params Map<String, String>
     */
    protected void setParams(Map<String, String> params) {
        // Replaces the whole map and rebuilds callUrl at once.
        this.params = params;
        this.updateCallUrl();
    }

    /**
     * @return Map<String, String>
     */
    protected Map<String, String> getParams() {
        return this.params;
    }

    /**
     * @return void
     */
    protected void updateCallUrl() {
        // Raw lists, so no type check is done on them.
        ArrayList<String> apiUrl = new ArrayList();
        ArrayList<String> apiGetUrl = new ArrayList();

        Map<String, String> _params = this.getParams();
        for(String apiPart : this.apiUrlParts) {
            // A part that is a key in params is replaced by its value, and any other part is kept
            // as literal text: with parts {"venues","{id}"} and {"{id}":"42"} the path is
            // venues/42.
            apiUrl.add(_params.get(apiPart) != null ? _params.get(apiPart) : apiPart);
        }

        for(String apiGetPart : this.apiUrlGetParts) {
            // A GET part is added once for every key it contains and is dropped when it contains
            // none: "page={page}" with {"{page}":"2"} gives page=2.
            for(Map.Entry<String, String> paramEntry : this.params.entrySet()) {
                if (apiGetPart.contains(paramEntry.getKey())) {
                    apiGetUrl.add(apiGetPart.replace(paramEntry.getKey(), paramEntry.getValue()));
                }
            }
        }

        // Nothing is inserted between the base URL and the path, so the base URL must end with a
        // slash.
        this.callUrl = String.format("%s%s", this.baseUrl, StringUtils.join(apiUrl, "/"));

        // The query string is added only when at least one GET part matched a key.
        if (apiGetUrl.size() > 0) {
            this.callUrl = String.format("%s?%s", this.callUrl, StringUtils.join(apiGetUrl, "&"));
        }
    }

    /**
     * @param httpRequest HttpRequest
     */
    protected void setHeaders(HttpRequest httpRequest) {
        HttpHeaders headers = httpRequest.getHeaders();
        for(Map.Entry<String, String> headerEntry : this.apiHeaders.entrySet()) {
            headers.set(headerEntry.getKey(), headerEntry.getValue());
        }
        httpRequest.setHeaders(headers);
    }

    @Override
    public T loadDataFromNetwork() throws Exception {
        // A non-null content means a POST with a Gson-serialised JSON body, otherwise a GET with
        // no body.
        HttpRequest httpRequest = new NetHttpTransport().createRequestFactory().buildRequest(this.content == null ? HttpMethods.GET : HttpMethods.POST, new GenericUrl(this.callUrl), this.content == null ? null : new JsonHttpContent(new GsonFactory(), this.content));
        this.setHeaders(httpRequest);
        httpRequest.setParser(new GsonFactory().createJsonObjectParser());
        // Runs the request and parses the JSON reply into the class passed to the constructor.
        return httpRequest.execute().parseAs(this.getResultType());
    }
}

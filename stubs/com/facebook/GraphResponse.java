// Stand-in for the Facebook SDK, written for this project, with no network.
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a GraphRequest: either a JSON object or an error.
 */
public class GraphResponse {

    public static class Error {

        private final String errorMessage;

        Error(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        @Override
        public String toString() {
            return "GraphResponse.Error: " + errorMessage;
        }
    }

    private final JSONObject jsonObject;
    private final Error error;

    GraphResponse(JSONObject jsonObject, Error error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    /** The answer, or null when there is an error. */
    public JSONObject getJSONObject() {
        return jsonObject;
    }

    /** The error, or null on success. */
    public Error getError() {
        return error;
    }

    /** The JSON text of the answer; for an error, {"error":{"message":...}}. */
    @Override
    public String toString() {
        if (jsonObject != null) {
            return jsonObject.toString();
        }
        try {
            return new JSONObject()
                    .put("error", new JSONObject().put("message", error.getErrorMessage()))
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}

// Stand-in for the vendor backup library's com.samsung.android.lib.episode.SceneResult (not served by any
// registry): how the restore of one key went.
package com.samsung.android.lib.episode;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneResult {
    private final String key;
    private final ResultType result;
    private final ErrorType errorType;

    private SceneResult(String key, ResultType result, ErrorType errorType) {
        this.key = key;
        this.result = result;
        this.errorType = errorType;
    }

    JSONObject toJson() {
        try {
            return new JSONObject().put("key", key).put("result", result.name())
                    .put("errorType", errorType == null ? null : errorType.name());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The outcome. */
    public enum ResultType {
        RESULT_OK,
        RESULT_SKIP
    }

    /** Why a key was not restored. */
    public enum ErrorType {
        DEFAULT_VALUE
    }

    /** Builds the result of one key; it is OK unless set otherwise. */
    public static class Builder {
        private final String key;
        private ResultType result = ResultType.RESULT_OK;
        private ErrorType errorType;

        public Builder(String key) {
            this.key = key;
        }

        public Builder setResult(ResultType result) {
            this.result = result;
            return this;
        }

        public Builder setErrorType(ErrorType errorType) {
            this.errorType = errorType;
            return this;
        }

        public SceneResult build() {
            return new SceneResult(key, result, errorType);
        }
    }
}

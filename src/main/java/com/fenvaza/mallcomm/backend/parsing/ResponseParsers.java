package com.fenvaza.mallcomm.backend.parsing;

import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.core.ResponseStatus;

/** Builds response parsers and applies them to answers. */
public final class ResponseParsers {
    private ResponseParsers() {
    }

    public static <T> ResponseParser<T> parse(ResponseParser<T> parser) {
        return parser;
    }

    /**
     * Sets the parsed result on a successful response. An answer the parser cannot read turns the
     * response into an Unknown failure; a failed response is left as it is.
     */
    public static <T> void apply(ApiResponse<T> response, ResponseParser<T> parser) {
        if (response == null || parser == null || !response.isSuccess()) {
            return;
        }
        try {
            response.setData(parser.parse(response));
        } catch (Exception e) {
            Logger.warning("ResponseParsers", "unreadable answer: " + e);
            response.setData(null);
            response.setStatus(ResponseStatus.Unknown);
        }
    }
}

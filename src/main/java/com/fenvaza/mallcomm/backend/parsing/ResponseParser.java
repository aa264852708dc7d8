package com.fenvaza.mallcomm.backend.parsing;

import com.fenvaza.mallcomm.api.core.ApiResponse;

import org.json.JSONException;

/** Turns a successful answer's data into the call's typed result. */
public interface ResponseParser<T> {
    T parse(ApiResponse<?> response) throws JSONException;
}

package com.fenvaza.mallcomm.backend.http;

/** How a call's values travel. The server reads query and form values alike. */
public enum HttpMethod {
    GET,
    POST
}

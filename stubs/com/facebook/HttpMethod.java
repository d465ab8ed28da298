// Stand-in for the Facebook SDK, written for this project, with no network.
package com.facebook;

public enum HttpMethod {
    GET,
    POST,
    DELETE
}

// Stand-in for the Facebook SDK, written for this project, with no network.
package com.facebook;

/**
 * Returned by GraphRequest.executeAsync; carries nothing.
 */
public class GraphRequestAsyncTask {
}

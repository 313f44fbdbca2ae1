/*
 * Receives a page's title and the results of evaluated JavaScript.
 */
package com.pellario.lib.web;

public interface WebCallback {
    void onTitleReceived(String title);
    void onResult(String result);
}

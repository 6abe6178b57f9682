/*
 * A single-method callback that hands one string result to the caller.
 */
package com.welvonix.common.callback;

public interface Callback_String {
    void callback(String result);
}

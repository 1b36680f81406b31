/*
 * Stand-in for the ads SDK's Ad type: the galleries only receive it in their AdListener callbacks.
 */
package com.google.ads;

public interface Ad {
}

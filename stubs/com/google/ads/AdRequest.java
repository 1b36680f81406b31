/*
 * Stand-in for the ads SDK's AdRequest: an empty request and the ErrorCode type that
 * AdListener.onFailedToReceiveAd names.
 */
package com.google.ads;

public class AdRequest {
    public enum ErrorCode {
    }
}

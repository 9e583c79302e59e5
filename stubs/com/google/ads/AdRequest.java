// Stand-in for the ad service's AdRequest: the real ads SDK is served by no registry here.
package com.google.ads;

/**
 * Empty here, unlike the SDK's AdRequest, which has setters such as addTestDevice.
 */
public class AdRequest {
}

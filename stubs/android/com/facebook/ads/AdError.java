// Stand-in for the Facebook Audience Network SDK (AdError): the error type of a failed load (never produced here).
package com.facebook.ads;

public class AdError {
}

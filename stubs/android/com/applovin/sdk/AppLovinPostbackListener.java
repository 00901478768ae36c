// Stand-in for the AppLovin SDK (AppLovinPostbackListener): the result of a postback.
package com.applovin.sdk;

public interface AppLovinPostbackListener {
    void onPostbackSuccess(String url);

    void onPostbackFailure(String url, int errorCode);
}

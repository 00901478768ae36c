// Stand-in for Answers (SignUpEvent): a sign-up event with its method and outcome.
package com.crashlytics.android.answers;

public class SignUpEvent {
    public SignUpEvent putMethod(String method) {
        return this;
    }

    public SignUpEvent putSuccess(boolean success) {
        return this;
    }
}

// Stand-in for Answers (com.crashlytics.android.answers.Answers): accepts events and sends nothing.
package com.crashlytics.android.answers;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
    }

    public void logSignUp(SignUpEvent event) {
    }
}

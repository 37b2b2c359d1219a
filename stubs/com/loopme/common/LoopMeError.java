// Stand-in for LoopMe's com.loopme.common.LoopMeError (the SDK can't be had here): why an ad failed
// to load. The stand-in ads only ever answer "No ads found".
package com.loopme.common;

public class LoopMeError {
    private final String message;

    public LoopMeError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * A field-less event class, so only its arrival carries meaning.
 */
package com.lanbenia.decision.data.events;

public class FinishPageEvent {

    public FinishPageEvent() {
    }
}

package com.lanbenia.decision.data.events;

/**
 * EventBus payload for a tapped card, carrying its position in the pager.
 */
public class ClickCardEvent {
    private int position;

    public ClickCardEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

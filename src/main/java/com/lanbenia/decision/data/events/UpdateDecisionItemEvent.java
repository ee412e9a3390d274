/*
 * Pairs a decision item with an int position in one event object; both are set once in the
 * constructor and are only read afterwards through the getters.
 */
package com.lanbenia.decision.data.events;

import com.lanbenia.decision.data.model.DecisionList;

public class UpdateDecisionItemEvent {
    private DecisionList.DecisionItem decisionItem;
    private int position;

    public UpdateDecisionItemEvent(DecisionList.DecisionItem decisionItem, int position) {
        this.decisionItem = decisionItem;
        this.position = position;
    }

    public DecisionList.DecisionItem getDecisionItem() {
        return decisionItem;
    }

    public int getPosition() {
        return position;
    }
}

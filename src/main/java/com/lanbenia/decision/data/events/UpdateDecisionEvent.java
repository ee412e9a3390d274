/*
 * Wraps one decision item as an event object; getDecisionItem returns the same reference that was
 * passed to the constructor.
 */
package com.lanbenia.decision.data.events;

import com.lanbenia.decision.data.model.DecisionList;

public class UpdateDecisionEvent {
    private DecisionList.DecisionItem decisionItem;

    public UpdateDecisionEvent(DecisionList.DecisionItem decisionItem) {
        this.decisionItem = decisionItem;
    }

    public DecisionList.DecisionItem getDecisionItem() {
        return decisionItem;
    }
}

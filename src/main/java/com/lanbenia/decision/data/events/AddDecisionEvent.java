/*
 * Carries one decision item through EventBus; AddDecisionActivity posts it for a newly composed
 * decision and BuiltInDecisionActivity for a chosen built-in one.
 */
package com.lanbenia.decision.data.events;

import com.lanbenia.decision.data.model.DecisionList;

public class AddDecisionEvent {
    private DecisionList.DecisionItem decisionItem;

    public AddDecisionEvent(DecisionList.DecisionItem decisionItem) {
        this.decisionItem = decisionItem;
    }

    public DecisionList.DecisionItem getDecisionItem() {
        return decisionItem;
    }
}

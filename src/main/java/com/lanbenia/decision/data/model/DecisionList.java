package com.lanbenia.decision.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * A list of decisions, as Gson reads it from decision_list.json and writes it to SmartPref.
 */
public class DecisionList {
    private List<DecisionItem> decisionItemList;

    public List<DecisionItem> getDecisionItemList() {
        return decisionItemList;
    }

    public void setDecisionItemList(List<DecisionItem> decisionItemList) {
        this.decisionItemList = decisionItemList;
    }

    /**
     * One decision: its id, title and options.
     */
    public static class DecisionItem implements Serializable {
        private int id;
        private String name;
        private List<String> list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }
    }
}

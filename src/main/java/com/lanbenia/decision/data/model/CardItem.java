package com.lanbenia.decision.data.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * One card of random or master pay. type is "CARD_TYPE_MASTER" or "CARD_TYPE_RONDOM"; price is in
 * 元. equals and hashCode cover every field: CardVpAdapter takes hashCode as the page id, so a card
 * that turns gets a new page.
 */
public class CardItem implements Serializable {
    private int cardId;
    private boolean active;
    private boolean master;
    private boolean free;
    private double price;
    private String type;

    public CardItem(int cardId, boolean active, boolean free, String type) {
        this.cardId = cardId;
        this.active = active;
        this.free = free;
        this.type = type;
    }

    public int getCardId() {
        return cardId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CardItem)) return false;
        CardItem item = (CardItem) o;
        return cardId == item.cardId && active == item.active && master == item.master
                && free == item.free && Double.compare(price, item.price) == 0
                && Objects.equals(type, item.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cardId, active, master, free, price, type);
    }
}

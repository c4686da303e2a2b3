/*
 * Rules form a graph in which each node keeps a list of children without duplicates and a stamp.
 * visit walks the graph depth-first, marks each child seen in the filter's per-rule state before
 * descending into it, and goes no further below any rule that shouldVisit rejects.
 */
package unnamed;

import java.util.ArrayList;

public abstract class EventRule {
    public ArrayList<EventRule> children = new ArrayList<>();
    /**
     * Starts at the minimum int, so the first updateStamp always takes the new value.
     */
    public int stamp = Integer.MIN_VALUE;

    public void addChild(EventRule rule) {
        // Duplicates are judged by identity, not by equals.
        for (EventRule existing : this.children) {
            if (existing == rule) {
                return;
            }
        }
        this.children.add(rule);
    }

    // Skipped only when the filter is enabled, has a real limit, and this rule's stamp does not exceed it.
    public boolean shouldVisit(FilterInput filter) {
        return !(
                        filter.enabled
                                && this.stamp <= filter.maxPriority
                                && filter.maxPriority != Integer.MIN_VALUE);
    }

    public void visit(FilterInput filter) {
        if (!shouldVisit(filter)) {
            return;
        }
        for (EventRule child : this.children) {
            // A child is marked seen even if its own visit then stops at shouldVisit.
            child.markSeen(filter, this);
            child.visit(filter);
        }
    }

    public Object evaluate(FilterInput filter) {
        return Boolean.TRUE;
    }

    public void markSeen(FilterInput filter, EventRule source) {
        filter.getState(this).seen = true;
    }

    public boolean isSeen(FilterInput filter) {
        return filter.getState(this).seen;
    }

    public void updateStamp(int newStamp) {
        // The stamp never falls: with a stamp of 5, updateStamp(3) leaves it at 5.
        this.stamp = Math.max(this.stamp, newStamp);
    }
}

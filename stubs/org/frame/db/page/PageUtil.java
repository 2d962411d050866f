// Replacement of the org.frame framework (not shipped with pelnovia): written from its callers.
package org.frame.db.page;

/** A page of rows: from row start (counted from 0) up to row end, not included. */
public class PageUtil {
    private int start;
    private int end;
    private int rowTotal;

    public PageUtil(int start, int limit) {
        this.start = start;
        this.end = (int) Math.min((long) start + limit, Integer.MAX_VALUE);
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getRowTotal() {
        return rowTotal;
    }

    public void setRowTotal(int rowTotal) {
        this.rowTotal = rowTotal;
    }
}

package unnamed;

import java.util.ArrayList;

/**
 * A paragraph split by NotesUtil.splitParagraph: its range in the text, the split pieces, the
 * text before and after it, and all of them in order.
 */
public class OcrResult {
    private int start;
    private int end;
    private ArrayList<OcrTextItem> splitItems = new ArrayList<>();
    private OcrTextItem beforeItem;
    private OcrTextItem afterItem;
    private ArrayList<OcrTextItem> allItems = new ArrayList<>();

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public ArrayList<OcrTextItem> getSplitItems() {
        return splitItems;
    }

    public void setSplitItems(ArrayList<OcrTextItem> splitItems) {
        this.splitItems = splitItems;
    }

    public OcrTextItem getBeforeItem() {
        return beforeItem;
    }

    public void setBeforeItem(OcrTextItem beforeItem) {
        this.beforeItem = beforeItem;
    }

    public OcrTextItem getAfterItem() {
        return afterItem;
    }

    public void setAfterItem(OcrTextItem afterItem) {
        this.afterItem = afterItem;
    }

    public ArrayList<OcrTextItem> getItems() {
        return allItems;
    }

    public void setAllItems(ArrayList<OcrTextItem> allItems) {
        this.allItems = allItems;
    }
}

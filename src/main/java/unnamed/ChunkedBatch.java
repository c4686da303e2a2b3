/*
 * Splits a list of strings into chunks of at most 100 when it is constructed. It carries those
 * chunks together with the event name, session id, JSON payload, type, realtime flag and index it
 * was given, and the getters only read these values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ChunkedBatch {
  private static final int BATCH_MAX_SIZE = 100; //每批最多的元素数量

  private ArrayList<String> items; //待分批的元素
  private ArrayList<ArrayList<String>> chunks = new ArrayList();
  private int type = 0;
  private String eventName;
  private boolean realtime = false;
  private String sessionId;
  private String payloadJson;
  private int batchIndex;

  public ChunkedBatch(String eventName, String sessionId, String payloadJson, int type, boolean realtime, int index, ArrayList<String> items) {
    this.eventName = eventName;
    this.sessionId = sessionId;
    this.payloadJson = payloadJson;
    this.type = type;
    this.realtime = realtime;
    this.items = items;
    batchIndex = index;
    //判断是不是只有100个元素以下
    if (this.items.size() <= BATCH_MAX_SIZE) {
      this.chunks.add(this.items);
    } else {
      // Full pages are copied out first, then any remainder: 250 items give pages = 2, chunks
      // [0,100) and [100,200), then [200,250) below; 200 items give exactly two chunks, since
      // endIndex reaches size.
      int pages = this.items.size() / BATCH_MAX_SIZE;
      List one;
      int startIndex = 0;
      int endIndex = 0;
      for (int i = 0; i < pages; i++) {
        startIndex = i * BATCH_MAX_SIZE;
        endIndex = (i + 1) * BATCH_MAX_SIZE;
        one = this.items.subList(startIndex, endIndex);
        // Each subList view is copied, so the chunks do not depend on the source list afterwards.
        this.chunks.add(new ArrayList(one));
      }
      if (endIndex < this.items.size()) {
        one = this.items.subList(endIndex, this.items.size());
        this.chunks.add(new ArrayList(one));
      }
    }
  }

  public ArrayList<ArrayList<String>> getChunks() {
    return this.chunks;
  }

  public int getType() {
    return type;
  }

  public int getBatchIndex() {
    return batchIndex;
  }

  public String getPayloadJson() {
    return payloadJson;
  }

  public String getEventName() {
    return eventName;
  }

  public String getSessionId() {
    return sessionId;
  }

  public boolean isRealtime() {
    return realtime;
  }
}

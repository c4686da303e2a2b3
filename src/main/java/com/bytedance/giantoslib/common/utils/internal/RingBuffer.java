/*
 * Fixed-size circular queue of objects whose state-changing methods lock the instance. Both seeks
 * run from 0 to capacity, and mFlipped marks that the writer has wrapped but the reader has not,
 * which tells full from empty when the seeks are equal. A put into a full buffer overwrites the
 * oldest element if overlapping is on and overlap() agrees, else it defers to putWithoutCapacity;
 * a take from an empty buffer defers to takeWithoutCapacity.
 */
package com.bytedance.giantoslib.common.utils.internal;

import java.util.Arrays;

public class RingBuffer {

    private Object[] mBuffer;
    private int mWriteSeek = 0; //next put pos
    private int mReadSeek = 0;  //next take pos
    private boolean mFlipped = false; //1. mWriteSeek flipped. 2. mReadSeek gonna flip
    private boolean mOverlap = false;
    public RingBuffer(int maxCount, boolean overlap) {
        mBuffer = new Object[maxCount];
        mOverlap = overlap;
    }

    public synchronized void reset() {
        mWriteSeek = 0;
        mReadSeek = 0;
        mFlipped = false;
        Arrays.fill(mBuffer, null);
    }

    public int capacity() {
        return mBuffer.length;
    }

    public synchronized int readCapacity() {
        // Example with capacity 4: read 3, write 1 and flipped gives 4 - 3 + 1 = 2 unread
        // elements.
        return !mFlipped ? (mWriteSeek - mReadSeek) : (capacity() - mReadSeek + mWriteSeek);
    }

    public synchronized int writeCapacity() {
        return !mFlipped ? (capacity() - mWriteSeek) : (mReadSeek - mWriteSeek);
    }

    public synchronized boolean put(Object o) {
        boolean ret = false;
        if (!mFlipped) {
            int capacity = capacity();
            // The writer reached the end, so it wraps; slot 0 is free only if the reader has
            // already moved past it.
            if (mWriteSeek == capacity) {
                mWriteSeek = 0;
                mFlipped = true;

                if (mReadSeek > mWriteSeek) {
                    ret = true;
                    mBuffer[mWriteSeek++] = o;
                } else if (mOverlap) {
                    // The buffer is full and the oldest element sits at mReadSeek; dropping it
                    // moves the reader on so the new element can take its slot.
                    Object old = mBuffer[mReadSeek];
                    if (overlap(old, mReadSeek)) {
                        mReadSeek++;
                        ret = true;
                        mBuffer[mWriteSeek++] = o;
                    }
                }

                if (!ret) {
                    ret = putWithoutCapacity(o, mWriteSeek);
                }
            } else {
                ret = true;
                mBuffer[mWriteSeek++] = o;
            }
        } else {
            if (mWriteSeek < mReadSeek) {
                ret = true;
                mBuffer[mWriteSeek++] = o;
            } else {
                int capacity = capacity();
                // The writer has caught up with the reader; a reader parked at capacity really
                // points at slot 0.
                int readSeek = mReadSeek == capacity ? 0 : mReadSeek;
                if (mOverlap) {
                    Object old = mBuffer[readSeek];
                    if (overlap(old, readSeek)) {
                        // With capacity 3, read 3 and write 3, slot 0 is dropped: read becomes 1,
                        // write wraps to 0 and flips again, and the new element goes into slot 0.
                        if (mReadSeek == capacity) {
                            mFlipped = false;
                            mReadSeek = 1;
                        } else {
                            mReadSeek++;
                        }

                        if (!mFlipped && mWriteSeek == capacity) {
                            mWriteSeek = 0;
                            mFlipped = true;
                        }

                        ret = true;
                        mBuffer[mWriteSeek++] = o;
                    }
                }

                if (!ret) {
                    ret = putWithoutCapacity(o, mWriteSeek);
                }
            }
        }

        return ret;
    }

    public synchronized Object take() {
        if (!mFlipped) {
            if (mReadSeek < mWriteSeek) {
                return mBuffer[mReadSeek++];
            } else {
                return takeWithoutCapacity(mReadSeek);
            }
        } else {
            // The reader reached the end, so it wraps and the buffer counts as unflipped before
            // checking for data.
            if (mReadSeek == capacity()) {
                mReadSeek = 0;
                mFlipped = false;

                if (mReadSeek < mWriteSeek) {
                    return mBuffer[mReadSeek++];
                } else {
                    return takeWithoutCapacity(mReadSeek);
                }
            } else {
                return mBuffer[mReadSeek++];
            }
        }
    }

    public synchronized Object peekLatest(int index) {
        int totalCount = readCapacity();
        if (index >= 0 && index < totalCount) {
            return peek(totalCount - index - 1, totalCount);
        }
        return null;
    }

    public synchronized Object peekOldest(int index) {
        int totalCount = readCapacity();
        if (index >= 0 && index < totalCount) {
            return peek(index, totalCount);
        }
        return null;
    }

    protected Object peek(int index, int totalCount) {
        // Unread elements start at mReadSeek, so the index is wrapped once; with capacity 4, read
        // 3 and index 2, the slot is 1.
        int seek = mReadSeek + index;
        int capacity = capacity();
        if (seek >= capacity) {
            seek -= capacity;
        }

        return mBuffer[seek];
    }

    /**
     * Decides whether the unread element at the given read index may be overwritten
     * when the buffer is full and overlapping is enabled.
     */
    protected boolean overlap(Object old, int index) {
        return true;
    }

    /**
     * Called when put finds no room and nothing was overwritten; its result becomes put's result,
     * false here.
     */
    protected boolean putWithoutCapacity(Object o, int writeIndex) {
        return false;
    }

    /**
     * Called when take finds nothing unread; its result is returned as is, null here.
     */
    protected Object takeWithoutCapacity(int pos) {
        return null;
    }

}

/*
 * The latest unsent event is kept in the mLast fields and forwarded by dispatchPending, which then
 * resets the type to TYPE_NONE. The owner must call dispatchPending after its final event, or that
 * last batch is never delivered.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Coalesces consecutive events of the same kind before forwarding them to the wrapped callback.
 */
public class BatchingUpdateCallback implements UpdateCallback
{
  static final int   TYPE_NONE     = 0;
  static final int   TYPE_ADD      = 1;
  static final int   TYPE_REMOVE   = 2;
  static final int   TYPE_CHANGE   = 3;
  
  int                mLastEventType;

  int                mLastEventPosition;
  int                mLastEventCount;
  Object             mLastEventPayload;
  final UpdateCallback mWrapped;

  public BatchingUpdateCallback(@NonNull UpdateCallback wrapped) {
    mLastEventType      = TYPE_NONE;
    mLastEventPosition  = -1;
    mLastEventCount     = -1;
    mLastEventPayload   = null;
    mWrapped = wrapped;
  }

  @Override
  public void onInserted(int position, int count) {
    // Merges when the new insert starts inside or right after the pending block. For example, a
    // pending insert at 5 with count 2 followed by an insert at 7 with count 3 becomes one insert
    // at 5 with count 5.
    if (mLastEventType == TYPE_ADD &&
      position >= mLastEventPosition &&
      position <= mLastEventPosition + mLastEventCount
    ) {
      mLastEventCount += count;
      mLastEventPosition = Math.min(position, mLastEventPosition);
      return;
    }
    dispatchPending();
    mLastEventPosition = position;
    mLastEventCount = count;
    mLastEventType = TYPE_ADD;
  }

  @Override
  public void onRemoved(int position, int count) {
    // Merges when the pending removal's position lies inside the new removed range. For example, a
    // pending removal at 5 with count 2 followed by a removal at 3 with count 2 becomes one
    // removal at 3 with count 4.
    if (mLastEventType == TYPE_REMOVE
      && mLastEventPosition >= position
      && mLastEventPosition <= position + count) {
      mLastEventCount += count;
      mLastEventPosition = position;
      return;
    }
    dispatchPending();
    mLastEventPosition = position;
    mLastEventCount = count;
    mLastEventType = TYPE_REMOVE;
  }

  @Override
  public void onChanged(int position, int count, Object payload) {
    // Merges overlapping or touching ranges only when the payload is the same object, since the
    // check uses reference identity. For example, a pending change at 4 with count 3 plus a change
    // at 6 with count 4 gives position 4 and count 10 - 4 = 6.
    if (mLastEventType == TYPE_CHANGE &&
      !(position > mLastEventPosition + mLastEventCount
        || position + count < mLastEventPosition || mLastEventPayload != payload)
    ) {
      final int previousEnd = mLastEventPosition + mLastEventCount;
      mLastEventPosition = Math.min(position, mLastEventPosition);
      mLastEventCount = Math.max(previousEnd, position + count) - mLastEventPosition;
      return;
    }
    dispatchPending();
    mLastEventPosition = position;
    mLastEventCount = count;
    mLastEventPayload = payload;
    mLastEventType = TYPE_CHANGE;
  }

  @Override
  public void onMoved(int fromPosition, int toPosition) {
    // Moves are never batched. The pending event is sent first so that the wrapped callback sees
    // events in their original order.
    dispatchPending();
    mWrapped.onMoved(fromPosition, toPosition);
  }

  public void dispatchPending() {
    if (mLastEventType == TYPE_NONE) {
      return;
    }
    if (mLastEventType != TYPE_ADD) {
      if (mLastEventType != TYPE_REMOVE) {
        if (mLastEventType == TYPE_CHANGE) {
          mWrapped.onChanged(mLastEventPosition, mLastEventCount, mLastEventPayload);
        }
      } else {
        mWrapped.onRemoved(mLastEventPosition, mLastEventCount);
      }
    } else {
      mWrapped.onInserted(mLastEventPosition, mLastEventCount);
    }
    // The payload is cleared so that the next batch does not keep the old object.
    mLastEventPayload = null;
    mLastEventType = TYPE_NONE;
  }
}

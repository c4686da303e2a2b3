/*
 * Keeps a bounded list of idle objects whose creation, activation, passivation and destruction are
 * left to an ObjectPoolFactory, with all access under the instance lock. The constructor fills the
 * pool to the minimum, getObj hands out an idle object or a new one, and returnObj keeps
 * passivated objects up to the maximum and destroys the rest. The two setters trim or top up the
 * pool to fit the new bounds.
 */
package com.bytedance.giantoslib.common.utils.internal;

import java.security.InvalidParameterException;
import java.util.LinkedList;

public class ObjectPool<T> {

    public static final int COUNT_MAX_IDLE = 10;
    public static final int COUNT_MIN_IDLE = 0;
    private int mMaxIdleCount = COUNT_MAX_IDLE;
    private int mMinIdleCount = COUNT_MIN_IDLE;

    private LinkedList<T> mPools = null;
    private ObjectPoolFactory<T> mFactory = null;

    public ObjectPool(ObjectPoolFactory<T> factory, int maxIdleCount, int minIdleCount) {
        // A negative minimum passes this check and simply adds nothing.
        if (factory == null || maxIdleCount <= 0 || minIdleCount > maxIdleCount) {
            //throw exception
            throw new InvalidParameterException("invalid params");
        }

        mFactory = factory;
        mMaxIdleCount = maxIdleCount;
        mMinIdleCount = minIdleCount;
        mPools = new LinkedList<>();
        addItems(mMinIdleCount);
    }

    public T getObj() {
        synchronized (this) {
            T obj = null;
            if (mPools.size() > 0) {
                obj = mFactory.activeObject(mPools.poll());
            } else {
                obj = mFactory.activeObject(mFactory.createObject());
            }

            return obj;
        }
    }

    public boolean returnObj(T obj) {
        synchronized (this) {
            // Returning an object that is already idle, compared by equals, is a no-op that
            // reports success.
            if (mPools.contains(obj)) {
                return true;
            }

            boolean ret = false;
            if (mPools.size() < mMaxIdleCount) {
                T passive = mFactory.passiveObject(obj);
                // A null from passivation means the object is not kept and is destroyed instead.
                if (passive != null) {
                    mPools.offer(passive);
                    ret = true;
                }
            }

            if (!ret) {
                mFactory.destroyObject(obj);
            }

            return ret;
        }
    }

    public void clear() {
        synchronized (this) {
            deleteItems(mPools.size());
        }
    }

    public int size() {
        synchronized (this) {
            return mPools.size();
        }
    }

    public void setMaxIdleCount(int maxIdleCount) {
        synchronized (this) {
            // The maximum is kept at least the minimum and at least 1; with minimum 3, asking for
            // 2 gives 3, and a pool holding 5 loses 2.
            if (maxIdleCount < mMinIdleCount) {
                maxIdleCount = mMinIdleCount;
            }
            mMaxIdleCount = maxIdleCount <= 0 ? 1 : maxIdleCount;
            deleteItems(mPools.size() - mMaxIdleCount);
        }
    }

    public synchronized int getMaxIdleCount() {
        return mMaxIdleCount;
    }

    public void setMinIdleCount(int minIdleCount) {
        synchronized (this) {
            if (minIdleCount > mMaxIdleCount) {
                minIdleCount = mMaxIdleCount;
            }

            mMinIdleCount = minIdleCount;
            // A negative difference leaves the pool as is; deleteItems behaves the same way.
            addItems(mMinIdleCount - mPools.size());
        }
    }

    public synchronized int getMinIdleCount() {
        return mMinIdleCount;
    }

    private void deleteItems(int count) {
        synchronized (this) {
            for (int i = 0; i < count; i++) {
                T tmp = mPools.poll();
                mFactory.destroyObject(tmp);
            }
        }
    }

    private void addItems(int count) {
        synchronized (this) {
            for (int i = 0; i < count; i++) {
                T tmp = mFactory.activeObject(mFactory.createObject());
                // Null creations are skipped, so the pool can end up below the requested count.
                if (tmp != null) {
                    mPools.offer(tmp);
                }
            }
        }
    }
}

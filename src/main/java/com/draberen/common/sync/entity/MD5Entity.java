/*
 * Describes one locally stored record for sync: its local id, optional sync id, content hash and
 * owning account, tagged with the change to send. Equality and hashing use only the hash and the
 * local id. Two entries built from the same record and content therefore match in hash-based sets
 * and maps, whatever their sync id, account or operation. The static factories build entries
 * already tagged for adding, updating or deleting.
 */
package com.draberen.common.sync.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class MD5Entity implements Serializable {

    private static final long serialVersionUID = -4797165534786912326L;

    /**
     * Entries made through the constructors keep NA; only the factory methods set one of the other
     * three values.
     */
    public enum Operation {
        ADD, UPDATE, DELETE, NA
    }

    public Operation mOperation = Operation.NA;

    public int mId;

    public int mLocalId;

    public String mSyncId;

    public String mMd5;

    public String mAccountUid;

    public MD5Entity(int localId, String md5, String accountUid) {
        this.mLocalId = localId;
        this.mMd5 = md5;
        this.mAccountUid = accountUid;
    }

    public MD5Entity(int localId, String syncId, String md5, String accountUid) {
        this.mLocalId = localId;
        this.mSyncId = syncId;
        this.mMd5 = md5;
        this.mAccountUid = accountUid;
    }

    public MD5Entity(int id, int localId, String syncId, String md5, String accountUid) {
        this.mId = id;
        this.mLocalId = localId;
        this.mSyncId = syncId;
        this.mMd5 = md5;
        this.mAccountUid = accountUid;
    }

    @Override
    public boolean equals(Object obj) {
        // An entry whose hash is null or empty is never equal to anything, not even itself, so
        // such entries never match in collections.
        if (TextUtils.isEmpty(mMd5) || obj == null) {
            return false;
        }
        MD5Entity md5Entity = (MD5Entity) obj;
        if (mMd5.equals(md5Entity.mMd5) && (mLocalId == md5Entity.mLocalId)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 * (mMd5 == null ? 0 : mMd5.hashCode()) + mLocalId;
    }

    public static MD5Entity createAddEntity(int localId, String syncId, String md5,
            String accountUid) {
        MD5Entity entity = new MD5Entity(localId, syncId, md5, accountUid);
        entity.mOperation = MD5Entity.Operation.ADD;
        return entity;
    }

    public static MD5Entity createUpdateEntity(int localId, String syncId, String md5,
            String accountUid) {
        MD5Entity entity = new MD5Entity(localId, syncId, md5, accountUid);
        entity.mOperation = MD5Entity.Operation.UPDATE;
        return entity;
    }

    public static MD5Entity createDeleteEntity(int localId, String syncId, String md5,
            String accountUid) {
        MD5Entity entity = new MD5Entity(localId, syncId, md5, accountUid);
        entity.mOperation = MD5Entity.Operation.DELETE;
        return entity;
    }
}

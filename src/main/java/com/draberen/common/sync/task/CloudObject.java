/*
 * Mutable record pairing a local id with its cloud id, hash, deletion flag and pending operation.
 */
package com.draberen.common.sync.task;

public class CloudObject {

    public enum Operation {
        DELETE, ADD, REPLACE, CREATE, NA
    }

    public Operation operation = Operation.NA;
    public int localId;
    public String cloudId;
    public String md5;
    public boolean deleted;

    public CloudObject(int lid) {
        localId = lid;
    }
}

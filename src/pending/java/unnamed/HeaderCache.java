/*
 * Caches JSON headers in a two-level concurrent map (id, then generated key, then JSONObject) and
 * mirrors each stored header into PersistentStore under the string "id_key". putHeader generates
 * the key, stores the header in memory and in PersistentStore, and returns the key. getHeader
 * checks memory, then PersistentStore, then falls back to ApmSdkManager.getHeaderJson(id). One
 * shared instance comes from getInstance.
 */
package unnamed;

import android.os.Process;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class HeaderCache {
        private ConcurrentHashMap<Long,ConcurrentHashMap<Long,JSONObject>> headerMap = new ConcurrentHashMap<>();
        /**
         * Set on the first putHeader; later puts are written to PersistentStore without another
         * flush from this class.
         */
        private volatile boolean flushed = false;

        private static volatile HeaderCache instance = null;

        private synchronized void flushOnce() {
            if( flushed )
                return;
            flushed = true;
            PersistentStore.getInstance().flush();
        }

        private String buildKey( long id, long key ) {
            // Example: id 7 and key 42 give "7_42". getHeader and putHeader must build keys the
            // same way to find each other's entries.
            return "" + id + "_" + key;
        }

        // Unique id built from the current time and the process id
        private static long generateId() {
            // Example: time 3 and pid 5 give (3 << 16) | 5 = 196613.
            return System.currentTimeMillis() << 16 | Process.myPid();
        }

    public static HeaderCache getInstance() {
        // Double-checked locking; the volatile field makes the constructed instance visible to
        // threads that skip the lock.
        if( instance == null ) {
            synchronized( HeaderCache.class ) {
                if( instance == null ) {
                    instance = new HeaderCache();
                }
            }
        }
        return instance;
    }


    public JSONObject getHeader(long id, long key) {

            ConcurrentHashMap<Long, JSONObject> result = headerMap.get(id);
            if( result != null && result.containsKey( key )) {
                return result.get( key );
            }

            // On a memory miss, the persisted copy is looked up by the same id_key string that
            // putHeader writes.
            JSONObject jsonObject = PersistentStore.getInstance().getJsonObject( buildKey( id, key ));

            if (ApmSdkManager.isInitialized()) {
                ApmLog2.debug("APM-SDK", "header init:" + id + ":" + key + " " + buildKey(id, key));
            }

            // An empty inner map is created for id even when nothing is found, and later puts for
            // this id reuse it.
            if( ! headerMap.containsKey( id ) ) {
                headerMap.put(id, new ConcurrentHashMap<Long, JSONObject>());
            }

        if( jsonObject != null ) {
            headerMap.get(id).put(key, jsonObject );
        } else {
            // The fallback header is returned but not cached, so every later call for this key
            // repeats the PersistentStore lookup.
            jsonObject = ApmSdkManager.getHeaderJson(id);
        }

        if(jsonObject==null)
        {
            ApmLog2.error("APM-SDK","header==null "+id);
        }

            return jsonObject;

    }

    public long putHeader( long id, JSONObject header ) {
        // The returned key is what a caller passes to getHeader to read this header back.
        long key = generateId();

            if( ! headerMap.containsKey( id ) ) {
                headerMap.put(id, new ConcurrentHashMap<Long, JSONObject>());
            }

            headerMap.get(id).put(key, header);


            String _key = buildKey( id, key );
            if (ApmSdkManager.isInitialized())
            {
                ApmLog2.debug("APM-SDK","header init:"+id+":"+_key+" "+header);
            }
            // Stored as a JSON string so getHeader can rebuild it through getJsonObject when the
            // in-memory map lacks it.
            PersistentStore.getInstance().putString(_key , JsonUtil.toJsonString(header));

            flushOnce();

            return key;
    }

}

/*
 * Holds float values in a two-level map, from session key to method name to a float array indexed
 * by position. Reads return NaN when the session, the name or the array is missing, or when the
 * index is past the end. Writes create or lengthen the array so the index fits, and keep earlier
 * values.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Stores float arrays keyed by an object and a name.
 *
 * THREAD SAFETY:
 * - NOT thread-safe.
 */
public class FloatArrayStore {
    HashMap<Object,HashMap<String,float[]>> store = new HashMap<>();
    public float getValue(Object sessionId, String methodName,int index) {
        if(!store.containsKey(sessionId)){
            return Float.NaN;
        }
        HashMap<String,float[]> data = store.get(sessionId);
        if(data!=null&&data.containsKey(methodName)) {
            float[] result = data.get(methodName);
            if(result ==null){
                return Float.NaN;
            } else if (result.length>index) {
                // A slot inside the array that was never written reads as 0, not NaN, because new
                // and copied arrays are zero-filled.
                return result[index];
            }
        }
        return Float.NaN;
    }
    /**
     * A first write at index 3 creates an array of length 4 holding [0, 0, 0, result].
     */
    public void putValue(Object sessionId, String methodName,int index,float result) {
        if(!store.containsKey(sessionId)){
            HashMap<String,float[]> data = new HashMap<>();
            float[] results = new float[index+1];
            results[index] = result;
            data.put(methodName,results);
            store.put(sessionId,data);
        }else {
            HashMap<String,float[]> data = store.get(sessionId);
            if(data==null){
                data = new HashMap<>();
            }
            if(!data.containsKey(methodName)) {
                float[] results = new float[index+1];
                results[index] = result;
                data.put(methodName,results);
                store.put(sessionId,data);
            }else {
                float[] floats = data.get(methodName);
                if(floats==null){
                    floats = new float[0];
                }
                if(floats.length<=index){
                    // Arrays.copyOf keeps the old values and zero-fills the new tail, so an array
                    // of length 2 written at index 4 becomes length 5.
                    floats = Arrays.copyOf(floats,index+1);
                }
                floats[index] = result;
                // The put is needed because copyOf, or the null case, yields an array the inner
                // map does not yet hold.
                data.put(methodName,floats);
            }
        }
    }
}

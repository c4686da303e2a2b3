/*
 * RuntimeException for Zstd failures. The one-argument constructor passes the raw result through
 * Zstd to get an error code and a name, and stores that converted code.
 */
package unnamed;

import com.bytedance.compression.zstd.Zstd;

public class ZstdException extends RuntimeException{

    private long code;

    public ZstdException(long code){

        this(Zstd.getErrorCode(code), Zstd.getErrorName(code));
    }

    public long getErrorCode(){
        return code;
    }

    public ZstdException(long code, String message){

        super(message);
        this.code=code;
    }
}

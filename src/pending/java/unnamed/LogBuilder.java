/*
 * Fluent builder that writes each setter's value straight into one LogRecord created in the
 * constructor, and each setter returns the builder for chaining. getRecord returns that same
 * record, so setters called afterwards still change it.
 */
package unnamed;

import java.util.List;

public class LogBuilder {
    private final LogRecord record;

    public LogBuilder(){
        this.record = new LogRecord();
        // Timestamp defaults to construction time in epoch milliseconds; a later setTimestamp call
        // overwrites it.
        setTimestamp(System.currentTimeMillis());
    }

    public LogBuilder setTimestamp(long j) {
        this.record.setTimestamp(j);
        return this;
    }

    public LogBuilder setTag(String str) {
        record.setTag(str);
        return this;
    }

    public LogRecord getRecord() {
        return record;
    }

    public LogBuilder setPriority(int i) {
        record.setPriority(i);
        return this;
    }

    public LogBuilder setCode(int i) {
        record.setCode(i);
        return this;
    }

    public LogBuilder setTags(List<String> list) {
        record.setTags(list);
        return this;
    }

    public LogBuilder setMessage(String str) {
        record.setMessage(str);
        return this;
    }

    public LogBuilder setTitle(String str) {
        record.setTitle(str);
        return this;
    }

    public LogBuilder setThrowable(Throwable th) {
        record.setThrowable(th);
        return this;
    }
}

/*
 * Carries one report of two timestamps, flags, several text fields and an optional IntegerBox,
 * exposing only getters once built. The nested RecordBuilder collects the values through chained
 * setters that may be called in any order. Each call to build copies the builder's current values
 * into a new record, so one builder can produce several records.
 */
package unnamed;

public class ReportRecord {

    private long createTime;
    private int flags;
    private String title;
    private long updateTime;
    private String content;
    private String author;
    private String summary;
    private String url;
    private String name;
    /**
     * Optional; stays null unless the builder's addExtra was called.
     */
    private IntegerBox extras;


    /**
     * Stores every argument as given; none is checked.
     */
    public ReportRecord(long createTime, int flags, String title, long updateTime, String content, String author, String summary, String url, String name, IntegerBox extras) {
        this.createTime = createTime;
        this.flags = flags;
        this.title = title;
        this.updateTime = updateTime;
        this.content = content;
        this.author = author;
        this.summary = summary;
        this.url = url;
        this.name = name;
        this.extras = extras;
    }

    public int getFlags() {
        return this.flags;
    }

    public String getAuthor() {
        return this.author;
    }

    public IntegerBox getExtras() {
        return this.extras;
    }


    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getName() {
        return this.name;
    }

    public String getContent() {
        return this.content;
    }


    public long getCreateTime() {
        return this.createTime;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    /**
     * Fields left unset reach the record as 0 or null.
     */
    public static class RecordBuilder {
        private long createTime;
        private int flags;
        private String title;
        private long updateTime;
        private String content;
        private String author;
        private String summary;
        private String url;
        private String name;
        private IntegerBox extras;

        public RecordBuilder setCreateTime(long param) {
            this.createTime = param;
            return this;
        }

        /**
         * Strings and the IntegerBox are passed by reference, so records built from the same
         * builder share one IntegerBox.
         */
        public ReportRecord build() {
            return new ReportRecord(createTime, flags, title, updateTime, content, author, summary, url, name, extras);
        }

        public RecordBuilder setAuthor(String param) {
            this.author = param;
            return this;
        }

        /**
         * Creates the IntegerBox on first use and afterwards passes each value to setValue on that
         * same box; because built records keep a reference to it, calling addExtra after build
         * also reaches those earlier records.
         */
        public RecordBuilder addExtra(Integer param) {
            if (this.extras == null) {
                this.extras = new IntegerBox();
            }
            this.extras.setValue(param);
            return this;

        }

        public RecordBuilder setTitle(String param) {
            this.title = param;
            return this;
        }


        public RecordBuilder setName(String param) {
            this.name = param;
            return this;
        }

        public RecordBuilder setUrl(String param) {
            this.url = param;
            return this;
        }

        public RecordBuilder setSummary(String param) {
            this.summary = param;
            return this;
        }

        public RecordBuilder setContent(String param) {
            this.content = param;
            return this;
        }

        public RecordBuilder setFlags(int param) {
            this.flags = param;
            return this;
        }

        public RecordBuilder setUpdateTime(long param) {
            this.updateTime = param;
            return this;
        }
    }

}

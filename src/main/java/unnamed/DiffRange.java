/*
 * Holds one span of a text diff: an operation kind, start and end positions and the span's text.
 * The getters expose type and positions; content is only seen through toString.
 */
package unnamed;

public class DiffRange {

    private Operation type;
    private int start;      //起始位置
    private int end;      //截止位置
    private String content;

    /**
     * Leaves type and content null and both positions at zero.
     */
    public DiffRange() {}

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public Operation getType() {
        return type;
    }

    @Override
    public String toString() {
        return "DiffRange{" +
                "start=" + start +
                ", end=" + end +
                ", content='" + content + '\'' +
                ", type=" + type +
                '}';
    }

    public DiffRange(Operation type, int start, int end, String content) {
        this.type = type;
        this.start = start;
        this.end = end;
        this.content = content;
    }

    public enum Operation {
        /**
         * 减字符
         */
        DELETE,
        /**
         * 增字符
         */
        INSERT,
        EQUAL
    }
}

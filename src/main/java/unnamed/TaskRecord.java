/*
 * Plain record of a named task's start time, end time and completion flag. All four have public
 * getters. Name and times have package-private setters, while done has a public setter.
 */
package unnamed;

public class TaskRecord {
    private long startTime;
    private long endTime;
    private String name;
    private boolean done;

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getName() {
        return name;
    }

    public boolean isDone() {
        return done;
    }

    void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    void setName(String name) {
        this.name = name;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}

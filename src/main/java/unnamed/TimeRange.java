package unnamed;

/**
 * An abstract base that holds public long start and end values.
 */
public abstract class TimeRange  {
    public long start;

    public long end;

}

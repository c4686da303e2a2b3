/*
 * An abstract base that holds public numeric and flag fields with no logic of its own. Subclasses
 * open a stream by position and number, a record by position, or an entry by index, and each of
 * these may throw IOException.
 */
package unnamed;

import java.io.IOException;

public abstract class DataSource {
  public int type;
  
  public boolean flag;
  
  public int count;
  
  public long offset;
  
  public long length;
  
  public int index;
  
  public int size;
  
  public int mode;
  
  public int limit;
  
  public abstract BaseField openStream(long position, int number) throws IOException;
  
  public abstract ProgramHeader openRecord(long position) throws IOException;
  
  public abstract TimestampHolder2 openEntry(int entryIndex) throws IOException;
}

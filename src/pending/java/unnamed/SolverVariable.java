/*
 * A solver variable that tracks the Objective rows it appears in, plus its value, id and type.
 * addRow and removeRow keep an ordered row array with no duplicates. setValueAndUpdate fixes the
 * value, has every tracked row update from it and then forgets them all; removeFromRows also
 * forgets every row. reset puts the fields back to their start state so the object can be used
 * again, and compareTo orders variables by id.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public class SolverVariable implements Comparable<SolverVariable> {
  private String name;
  Type2 type;
  public int id;
  int definitionId;
  public boolean inUse;
  public float value;
  public int refCount;
  public boolean resolved;
  float[] coefficients;
  float[] scratchValues;
  Objective[] rows;
  int rowCount;
  public int extraCount;
  boolean dirty;
  int lastRowIndex;
  float savedValue;
  HashSet<Objective> rowSet;
  /**
   * Shared by all instances; only incrementNextId changes it, and no code here reads it to set id.
   */
  private static int nextId = 1;
  
  static void incrementNextId() {
    nextId++;
  }
  
  public enum Type2 {

    UNRESTRICTED,
    CONSTANT,
    SLACK,
    ERROR,
    UNKNOWN;

  }

  /**
   * New variables start with id -1, nine-slot coefficient and scratch arrays, and room for 16 rows
   * that grows as rows are added.
   */
  public SolverVariable(Type2 type, String str) {
    this.id = -1;
    this.definitionId = -1;
    this.refCount = 0;
    this.resolved = false;
    this.coefficients = new float[9];
    this.scratchValues = new float[9];
    this.rows = new Objective[16];
    this.rowCount = 0;
    this.extraCount = 0;
    this.dirty = false;
    this.lastRowIndex = -1;
    this.savedValue = 0.0f;
    this.rowSet = null;
    this.type = type;
  }
  
  public void reset() {
    this.name = null;
    this.type = Type2.UNKNOWN;
    this.refCount = 0;
	this.id = -1;
	this.definitionId = -1;	
    this.value = 0.0f;
    this.resolved = false;
    this.dirty = false;
    this.lastRowIndex = -1;
    this.savedValue = 0.0f;
    // Nulls only the occupied row slots so the reset variable holds no row references; capacity is
    // kept.
    for (int i = 0; i < this.rowCount; i++) {
        this.rows[i] = null;
    }
    this.rowCount = 0;
	this.extraCount = 0;
    this.inUse = false;
    Arrays.fill(this.scratchValues, 0.0f);
  }

  public void setType(Type2 type, String str) {
    this.type = type;
  }

  public final void addRow(Objective row) {
    boolean contains = false;
    // Rows are compared by identity, so adding the same row twice leaves one entry.
    for (int i = 0; i < this.rowCount; i++) {
      if (this.rows[i] == row) {
        contains = true;
        break;
      }
    }
    if (!contains) {
      Objective[] rows2 = this.rows;
      // When the array is full its capacity doubles, for example from 16 to 32 when a 17th
      // distinct row is added.
      if (this.rowCount >= rows2.length) {
          this.rows = (Objective[]) Arrays.copyOf(this.rows, rows2.length * 2);
      }
      Objective[] objArr = this.rows;
      int rowCount2 = this.rowCount;
      this.rowCount = rowCount2 + 1;
      objArr[rowCount2] = row;
    }
  }
  
  public final void removeRow(Objective row) {
    int count = this.rowCount;
    int i = 0;
    while (i < count) {
        if (this.rows[i] == row) {
            // Shifts the later rows one place left to keep their order: [A, B, C] without B gives
            // [A, C] with rowCount 2. Only the first match is removed, and a row that is absent
            // changes nothing.
            while (i < count - 1) {
                int i2 = i + 1;
                this.rows[i] = this.rows[i2];
                i = i2;
            }
            this.rowCount--;
            return;
        }
        i++;
    }
  }

  public void setValueAndUpdate(LinearSystem system, float newVal) {
    this.value = newVal;
    this.resolved = true;
    this.dirty = false;
    this.lastRowIndex = -1;
    this.savedValue = 0.0f;
    // The count is read before the loop and rowCount is set to 0 afterwards, so every row tracked
    // at the call is updated once and then dropped.
    int count = this.rowCount;
    this.definitionId = -1;
    for (int i = 0; i < count; i++) {
        this.rows[i].updateFromVariable(system, this, false);
    }
    this.rowCount = 0;
  }
  
  public final void removeFromRows(LinearSystem linearSystem, Objective objective) {
    int count = this.rowCount;
    for (int i = 0; i < count; i++) {
        // Every tracked row is passed the given objective, then the variable stops tracking all
        // its rows.
        this.rows[i].removeFromRow(linearSystem, objective, false);
    }
    this.rowCount = 0;
  }

  @Override
  public String toString() {
    if (this.name != null) {
        return "" + this.name;
    }
    return "" + this.id;
  }

  @Override
  public int compareTo(SolverVariable solverVariable) {
      // Orders by ascending id, for example id 3 before id 7; equal ids compare as 0.
      return this.id - solverVariable.id;
  }
}

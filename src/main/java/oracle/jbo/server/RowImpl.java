/*
 * Keeps one row's values in an array sized from its view definition's attribute count when the row
 * is made, and maps attribute names to array indexes through that definition.
 */
package oracle.jbo.server;

import oracle.jbo.Row;

/**
 * A row holding one value per attribute of its view definition.
 */
public class RowImpl implements Row {
  private final ViewDefImpl mDef;
  private final Object[] mValues;

  public RowImpl(ViewDefImpl def) {
    mDef = def;
    mValues = new Object[def.getAttributeCount()];
  }

  public ViewDefImpl getStructureDef() {
    return mDef;
  }

  /**
   * An unknown name gives -1, from indexOf on the definition's name list.
   */
  public int getAttributeIndexOf(String name) {
    return mDef.getAttributeIndexOf(name);
  }

  public Object getAttribute(int index) {
    return mValues[index];
  }

  public void setAttribute(int index, Object value) {
    mValues[index] = value;
  }
}

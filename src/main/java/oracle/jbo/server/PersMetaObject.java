/*
 * Base for personalization definitions managed by the MetaObjectManager singleton, adding an
 * InheritPersonalization setting to what PersDefBase holds. When loading XML, a MergeWithBaseDef
 * setting on this object or on its static definition makes the code find the nearest ancestor that
 * has a personalization and load that ancestor's XML as subclass contents. The base link and a
 * nesting counter are set around that load and restored afterwards. Writing emits the setting only
 * when it is not Default, and diffing and merging cover just that one value, in its string form.
 */
package oracle.jbo.server;

import java.util.Map;

import oracle.jbo.mom.DefinitionObject;
import oracle.jbo.mom.DiffMergeable;
import oracle.jbo.mom.DiffResolver;
import oracle.jbo.mom.DifferBase;
import oracle.jbo.mom.DifferDetails;
import oracle.jbo.mom.PersDefBase;
import oracle.jbo.mom.xml.DefElement;
import oracle.jbo.mom.xml.DefWriter;

abstract class PersMetaObject extends PersDefBase
{

  /**
   * Incremented during the nested load of base personalization contents and decremented in a
   * finally block, so it is above zero only while such a load is running.
   */
  private int mLoadSubclassLevel = 0;
  /**
   * Default is the value writeContents leaves out of the XML.
   */
  private InheritPersonalization mInheritPersonalization = InheritPersonalization.Default;

  PersMetaObject()
  {
    super(MetaObjectManager.getSingleton());
  }

  PersMetaObject(DefinitionObject staticDef)
  {
    super(MetaObjectManager.getSingleton(), staticDef);
  }

  public InheritPersonalization getInheritPersonalizationValue()
  {
    return mInheritPersonalization;
  }

  void setInheritPersonalizationValue(InheritPersonalization v)
  {
    if (mInheritPersonalization != v)
    {
      mInheritPersonalization = v;
    }
  }

  /**
   * A null or empty string is ignored and leaves the current setting unchanged.
   */
  public void setInheritPersonalizationStrValue(String s) {
    if (s != null && s.length() > 0)
    {
      InheritPersonalization v = InheritPersonalization.getEnumValue(s);
      setInheritPersonalizationValue(v);
    }
  }

  protected int getLoadSubclassLevel()
  {
    return mLoadSubclassLevel;
  }

  public void loadXMLContents(DefElement xmlElement, String fullName) {
    super.loadXMLContents(xmlElement,fullName);
    setInheritPersonalizationStrValue(xmlElement.readString("InheritPersonalization"));
    MetaObject staticDef = (MetaObject)getStaticDef();
    // Merging is triggered by either this personalization's own setting or the static definition's
    // setting.
    if(getInheritPersonalizationValue()==InheritPersonalization.MergeWithBaseDef ||
       (staticDef != null && staticDef.getInheritPersonalizationValue() == InheritPersonalization.MergeWithBaseDef)) {
      MetaObject baseDef = staticDef == null ? null : (MetaObject)staticDef.getBaseDefObject();
      PersMetaObject oldPers = (PersMetaObject)getBaseDefObject();
      PersMetaObject basePers = null;
      // Walks up the static definition's base chain until a level with a personalization is found;
      // if the direct base has none but its base does, the second one is used, and if none has
      // one, no merge happens.
      while(baseDef != null) {
        basePers = (PersMetaObject)baseDef.getPersDef();
        if(basePers != null)
          break;
        baseDef = (MetaObject)baseDef.getBaseDefObject();
      }
      if(basePers != null) {
        // set the base def locally
        setBaseDefObject(basePers, false);
        // The base contents are read again from the base personalization's file rather than taken
        // from the loaded base object.
        DefElement baseElement = MetaObjectManager.loadBaseElement(basePers.getFileName(),
                                                                   2);
        try
        {
          mLoadSubclassLevel++;
          loadSubclassXMLContents(baseElement, fullName);
        }
        finally
        {
          // The prior base link is restored if one existed; otherwise the found base
          // personalization stays, set this time with the true flag. The counter is decremented
          // even when the nested load throws.
          if(oldPers != null)
            setBaseDefObject(oldPers, false);
          else
            setBaseDefObject(basePers, true);
          mLoadSubclassLevel--;
        }
        // restore the static definition
        super.setStaticDef(staticDef);
      }
    }
  }

  public void writeContents(DefWriter jos)
  {
    // When an edit object exists, it writes the contents in place of this object and nothing of
    // this object is written.
    checkEditable();
    PersMetaObject pEdit = (PersMetaObject)getEditObject();
    if (pEdit != null)
    {
      pEdit.writeContents(jos);
      return;
    }
    super.writeContents(jos);
    if( mInheritPersonalization != InheritPersonalization.Default ) {
      String str = mInheritPersonalization.getStrValue();
      jos.writeString("InheritPersonalization", str);
    }
  }


  public String getDefXMLNameSpace() {
    return "http://xmlns.oracle.com/bc4j";
  }


  private static final String[] DIFF_STRING_ELEMS = {
    "InheritPersonalization",};

    /**
     * Compares only the inheritance setting, by its string value, and returns the details without
     * calling the superclass compare.
     */
    public DifferDetails diffContents(DiffMergeable docDef, DiffMergeable orgDef,
                                      DifferDetails difDetails)
    {
      PersMetaObject orgMetaObj = (PersMetaObject) orgDef;
      String[] editStringValues = new String[] { mInheritPersonalization.getStrValue()};
      String[] orgStringValues = new String[] { orgMetaObj.mInheritPersonalization.getStrValue()};
      
      difDetails =
          DifferBase.diffStringArray(this, DIFF_STRING_ELEMS, editStringValues, orgStringValues,
                                     difDetails);
      return difDetails;
    }

    public void applyDiffContents(DifferDetails dif, DiffResolver resolver)
    {
      Map<String,Object> detailMap = dif.getDetailMap();
      Object[] updValues;
      for (int j = 0; j < DIFF_STRING_ELEMS.length; j++)
      {
        if ((updValues = (Object[]) detailMap.get(DIFF_STRING_ELEMS[j])) != null)
        {
          switch (j)
          {
          case 0:
            // The value goes through the string setter, so a recorded null or empty value leaves
            // the current setting in place.
            setInheritPersonalizationStrValue((String)updValues[0]);
                  break;
              }
          }
      }
    }


}

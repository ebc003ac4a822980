/*
 * Holds a structure's name and an ordered list of its methods, which addMethod adds one at a time.
 */
package oracle.adf.model.adapter.dataformat;

import java.util.ArrayList;
import java.util.List;

import oracle.binding.meta.StructureDefinition;

/**
 * A named structure with its methods.
 */
public class StructureDef implements StructureDefinition {
    private final String mName;
    private final List<MethodDef> mMethods = new ArrayList<MethodDef>();

    public StructureDef(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void addMethod(MethodDef method) {
        mMethods.add(method);
    }

    public List<MethodDef> getMethodDefinitions() {
        // Returns the live list rather than a copy, so changes made through it alter this
        // structure.
        return mMethods;
    }
}

/*
 * Pairs a parameter name with an expression of any object type; both are fixed at construction and
 * read back through getters.
 */
package oracle.adf.model.binding.events;

/**
 * A parameter handed to a consumer, by name.
 */
public class ParameterDef {
    private final String mName;
    private final Object mExpression;

    public ParameterDef(String name, Object expression) {
        mName = name;
        mExpression = expression;
    }

    public String getName() {
        return mName;
    }

    public Object getExpression() {
        return mExpression;
    }
}

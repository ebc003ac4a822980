/*
 * Gives the English text of each model-layer error code, keyed by the code without its JBO-
 * prefix. A JboException made with this class looks its code up here and formats the text with
 * MessageFormat, filling {0}, {1} and so on from its parameters in order.
 */
package oracle.jbo;

import java.util.ListResourceBundle;

/**
 * Texts of the model layer's error codes, formatted with the parameters of the exception that
 * names them.
 */
public class CSMessageBundle extends ListResourceBundle
{
    /**
     * Returns the static array itself, not a copy.
     */
    public Object[][] getContents()
    {
        return sMessageStrings;
    }

    /**
     * For example, code 25171 with the parameter 5 gives "JBO-25171: A script may create at most 5
     * view object instances in one execution." Because MessageFormat treats a single quote as the
     * start of quoted text, a text that needs an apostrophe must write it twice.
     */
    private static final Object[][] sMessageStrings = {
        {"01302", "The value {0} failed the validation rule {1}."},
        {"25002", "The definition {1} of type {0} was not found."},
        {"25077", "The name {0} was not found in the given object: {1}."},
        {"25150", "Calling the method {1} of {0} is not allowed in a script."},
        {"25151", "Accessing the property {1} of {0} is not allowed in a script."},
        {"25152", "Creating an instance of {0} is not allowed in a script."},
        {"25153", "The method {1} of {0} is on the list of methods a script may never call."},
        {"25154", "The script method {1} is on the list of methods a script may never call."},
        {"25158", "The property {1} of {0} is on the list of properties a script may never access."},
        {"25160", "A method pointer (.&) is not allowed in a script."},
        {"25161", "Calling the script method {1} is not allowed."},
        {"25162", "Direct field access (.@) is not allowed in a script."},
        {"25171", "A script may create at most {0} view object instances in one execution."},
        {"25187", "An operation with the signature {0} already exists in {1}."},
        {"26076", "Merge conflict in {0}: {1} {2} inserted as {3} on one side and removed on the other."},
        {"26077", "Merge conflict in {0}: {1} {2} updated to {3} on one side and removed on the other."},
        {"26078", "Merge conflict in {0}: {1} {2} inserted as {3} on one side and differently on the other."},
        {"26079", "Merge conflict in {0}: {1} {2} updated to {3} on both sides."},
    };
}

package oracle.jbo;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The model layer's unchecked exception. It carries either a plain message or cause, or a message
 * bundle class, an error code and the parameters that the bundle's text for that code is
 * formatted with.
 */
public class JboException extends RuntimeException
{
    private Class mResourceClass;
    private String mErrorCode;
    private Object[] mErrorParameters;

    public JboException(String message)
    {
        super(message);
    }

    public JboException(Throwable cause)
    {
        super(cause == null ? null : cause.getMessage(), cause);
    }

    public JboException(Class resourceClass, String errorCode, Object[] params)
    {
        super(errorCode);
        mResourceClass = resourceClass;
        mErrorCode = errorCode;
        mErrorParameters = params;
    }

    /**
     * The code this exception was made with, or null for a plain message.
     */
    public String getErrorCode()
    {
        return mErrorCode;
    }

    public String getMessage()
    {
        return getLocalizedMessage(Locale.getDefault());
    }

    /**
     * "JBO-code: text", the text from the bundle in the given locale; a code the bundle lacks
     * gives the code and its parameters.
     */
    public String getLocalizedMessage(Locale locale)
    {
        if (mErrorCode == null)
        {
            return super.getMessage();
        }
        String text;
        try
        {
            text = ResourceBundle.getBundle(mResourceClass.getName(), locale).getString(mErrorCode);
        }
        catch (RuntimeException e)
        {
            text = mErrorParameters == null ? "" : java.util.Arrays.toString(mErrorParameters);
        }
        if (mErrorParameters != null)
        {
            text = MessageFormat.format(text, mErrorParameters);
        }
        return "JBO-" + mErrorCode + ": " + text;
    }
}

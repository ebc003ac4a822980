package oracle.adf.model;

import java.util.HashMap;

/**
 * Values shared by the binding containers of one application, such as the payload of the event
 * being dispatched.
 */
public class BindingContext extends HashMap<Object, Object>
{
}

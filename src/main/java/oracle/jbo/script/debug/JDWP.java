/*
 * Holds the numeric constants of the Java Debug Wire Protocol as compile-time fields grouped in
 * nested classes, so debugger code can build and decode packets by name instead of raw numbers. A
 * command packet pairs a value from CommandSet with a command value from the nested class named
 * after that set. Status, tag, kind, step and policy classes give the meaning of single bytes or
 * ints found inside packet data. ErrorConstants gives the codes carried in reply headers. The
 * nested classes are inner classes, but their static final constants can still be read as JDWP.X.Y
 * without any instance.
 */
package oracle.jbo.script.debug;

class JDWP {

  /**
   * Values go in the command-set byte of a command packet; for example ID_SIZES (7) in
   * VirtualMachineCommandSet is sent under VIRTUAL_MACHINE (1).
   */
  class CommandSet {
    static final int VIRTUAL_MACHINE = 1;
    static final int REFERENCE_TYPE = 2;
    static final int CLASS_TYPE = 3;
    static final int METHOD = 6;
    static final int OBJECT_REFERENCE = 9;
    static final int STRING_REFERENCE = 10;
    static final int THREAD_REFERENCE = 11;
    static final int THREAD_GROUP_REFERENCE = 12;
    static final int ARRAY_REFERENCE = 13;
    static final int EVENT_REQUEST = 15;
    static final int STACK_FRAME = 16;
    /**
     * Event packets arrive from the VM under this set.
     */
    static final int EVENT = 64;
  }

  /**
   * The ID_SIZES reply gives the byte widths of object, method, field, reference type and frame
   * IDs, which a reader needs before it can decode IDs in other replies.
   */
  class VirtualMachineCommandSet {
    static final int VERSION = 1;
    static final int CLASSES_BY_SIGNATURE = 2;
    static final int ALL_THREADS = 4;
    static final int TOP_LEVEL_THREAD_GROUPS = 5;
    static final int DISPOSE = 6;
    static final int ID_SIZES = 7;
    static final int SUSPEND = 8;
    static final int RESUME = 9;
    static final int CLASS_PATHS = 13;
    static final int CAPABILITIES_NEW = 17;
    static final int ALL_CLASSES_WITH_GENERIC = 20;
  }
  
  /**
   * Each command takes a reference type ID; the WITH_GENERIC variants also return generic
   * signatures alongside the plain ones.
   */
  class ReferenceTypeCommandSet {
    static final int SIGNATURE = 1;
    static final int SOURCE_FILE = 7;
    static final int INTERFACES = 10;
    static final int SIGNATURE_WITH_GENERIC = 13;
    static final int FIELDS_WITH_GENERIC = 14;
    static final int METHODS_WITH_GENERIC = 15;
  }
    
  class ClassTypeCommandSet {
    static final int SUPERCLASS = 1;
  }
  
  /**
   * Commands here take a reference type ID plus a method ID; LINE_TABLE maps code indexes to
   * source line numbers.
   */
  class MethodCommandSet {
    static final int LINE_TABLE = 1;
    static final int VARIABLE_TABLE_WITH_GENERIC = 5;
  }

  /**
   * REFERENCE_TYPE finds an object's runtime type, which is needed before field values or method
   * IDs of that object can be looked up.
   */
  class ObjectReferenceCommandSet {
    static final int REFERENCE_TYPE = 1;
    static final int GET_VALUES = 2;
    static final int INVOKE_METHOD = 6;
  }
  
  class StringReferenceCommandSet {
    static final int VALUE = 1;
  }
  
  /**
   * Each command takes a thread ID; FRAMES and FRAME_COUNT are only meaningful while the thread is
   * suspended.
   */
  class ThreadReferenceCommandSet {
    static final int NAME = 1;
    static final int RESUME = 3;
    static final int STATUS = 4;
    static final int THREAD_GROUP = 5;
    static final int FRAMES = 6;
    static final int FRAME_COUNT = 7;
  }
  
  class ThreadGroupReferenceCommandSet {
    static final int NAME = 1;
    static final int PARENT = 2;
    static final int CHILDREN = 3;
  }
  
  class ArrayReferenceCommandSet {
    static final int LENGTH = 1;
    static final int GET_VALUES = 2;
  }
  
  /**
   * SET returns a request ID; CLEAR needs that ID together with the same EventKind byte used when
   * the request was set.
   */
  class EventRequestCommandSet {  
    static final int SET = 1;
    static final int CLEAR = 2;
  }
  
  class StackFrameCommandSet {
    static final int GET_VALUES = 1;
  }

  /**
   * COMPOSITE is the command under CommandSet.EVENT, and one such packet can carry several events,
   * each led by an EventKind byte.
   */
  class EventCommandSet {
    static final int COMPOSITE = 100;
  }

  /**
   * A TypeTag byte precedes a reference type ID in replies, telling whether the ID names a class,
   * an interface or an array type.
   */
  class TypeTag {
    static final byte CLASS = 1;
    static final byte INTERFACE = 2;
    static final byte ARRAY = 3;
  }
  
  /**
   * These are bit flags combined by OR, so a class that is verified and prepared reports 1 | 2 =
   * 3.
   */
  class ClassStatus {
    static final int VERIFIED = 1;
    static final int PREPARED = 2;
    static final int INITIALIZED = 4;
    static final int ERROR = 8;
  }
  
  /**
   * Unlike ClassStatus, this is a single code rather than flags; suspension is reported apart in
   * SuspendStatus, so a sleeping suspended thread gives 2 here and 1 there.
   */
  class ThreadStatus {
    static final int ZOMBIE = 0;
    static final int RUNNING = 1;
    static final int SLEEPING = 2;
    static final int MONITOR = 3;
    static final int WAIT = 4;
  }
  
  class SuspendStatus {
    static final int NOT_SUSPENDED = 0x0;
    static final int SUSPEND_STATUS_SUSPENDED = 0x1;
  }
  
  /**
   * Values fill the event-kind byte of an EventRequest SET command and of each event inside a
   * COMPOSITE packet.
   */
  class EventKind {
    static final byte SINGLE_STEP = 1;
    static final byte BREAKPOINT = 2;
    
    static final byte FRAME_POP = 3;
    static final byte EXCEPTION = 4;
    static final byte USER_DEFINED = 5;
    static final byte THREAD_START = 6;
    static final byte THREAD_DEATH = 7;
    static final byte CLASS_PREPARE = 8;
    static final byte CLASS_UNLOAD = 9;
    
    static final byte CLASS_LOAD = 10;
    static final byte FIELD_ACCESS = 20;
    static final byte FIELD_MODIFICATION = 21;
    
    static final byte EXCEPTION_CATCH = 30;
    static final byte METHOD_ENTRY = 40;
    static final byte METHOD_EXIT = 41;
    static final byte METHOD_EXIT_WITH_RETURN_VALUE = 42;
    static final byte MONITOR_CONTENDED_ENTER = 43;
    static final byte MONITOR_CONTENDED_ENTERED = 44;
    
    static final byte MONITOR_WAIT = 45;
    static final byte MONITOR_WAITED = 46;
    
    static final byte VM_START = 90;
    static final byte VM_DEATH = 99;
    static final byte VM_DISCONNECTED = 100; // (Internal use only)
  }

  /**
   * StepDepth and StepSize are sent together as a single-step modifier, so OVER with LINE steps to
   * the next line without entering called methods.
   */
  class StepDepth {
    static final byte INTO = 0; // Step into any method calls that occur before the end of the step
    static final byte OVER = 1; // Step over any method calls that occur before the end of the step
    static final byte OUT = 2; // Step out of the current method
  }
  
  class StepSize {
    static final byte MIN = 0; // Step by the minimum possible amount (often a bytecode instruction)
    static final byte LINE = 1; // Step to the next source line unless there is no line number information in which case a MIN step is done instead
  }
  
  /**
   * The policy byte goes with an event request and is echoed in each COMPOSITE packet, telling
   * which threads stay suspended until resumed.
   */
  class SuspendPolicy {
    static final byte NONE = 0; // Suspend no threads when this event is encountered
    static final byte EVENT_THREAD = 1; // Suspend the event thread when this event is encountered
    static final byte ALL = 2; // Suspend all threads when this event is encountered
  }
  
  /**
   * Each tag is one ASCII byte; the char literals fit in a byte, so each narrows at compile time.
   * Primitive tags match JVM signature letters, while the lowercase ones refine OBJECT so a reader
   * knows the value is a string, thread, thread group, class loader or class object.
   */
  class Tag {
    final static byte ARRAY = '[';
    final static byte BYTE = 'B';
    final static byte CHAR = 'C';
    final static byte OBJECT = 'L';
    final static byte FLOAT = 'F';
    final static byte DOUBLE = 'D';
    final static byte INT = 'I';
    final static byte LONG = 'J';
    final static byte SHORT = 'S';
    final static byte VOID = 'V';
    final static byte BOOLEAN = 'Z';
    final static byte STRING = 's';
    final static byte THREAD = 't';
    final static byte THREAD_GROUP = 'g';
    final static byte CLASS_LOADER = 'l';
    final static byte CLASS_OBJECT = 'c';
  }
  
  /**
   * Codes match the two-byte error field of a reply packet header, where NONE (0) means success;
   * codes are grouped in tens by area, e.g. 10–15 for thread errors and 20–25 for object, class
   * and ID errors.
   */
  class ErrorConstants {
    static final short NONE = 0;

    static final short INVALID_THREAD = 10;
    static final short INVALID_THREAD_GROUP = 11;
    static final short INVALID_PRIORITY = 12;
    static final short THREAD_NOT_SUSPENDED = 13;
    static final short THREAD_SUSPENDED = 14;
    static final short THREAD_NOT_ALIVE = 15;

    static final short INVALID_OBJECT = 20;
    static final short INVALID_CLASS = 21;
    static final short CLASS_NOT_PREPARED = 22;
    static final short INVALID_METHODID = 23;
    static final short INVALID_LOCATION = 24;
    static final short INVALID_FIELDID = 25;

    static final short INVALID_FRAMEID = 30;
    static final short NO_MORE_FRAMES = 31;
    static final short OPAQUE_FRAME = 32;
    static final short NOT_CURRENT_FRAME = 33;
    static final short TYPE_MISMATCH = 34;
    static final short INVALID_SLOT = 35;

    static final short DUPLICATE = 40;
    static final short NOT_FOUND = 41;

    static final short INVALID_MONITOR = 50;
    static final short NOT_MONITOR_OWNER = 51;
    static final short INTERRUPT = 52;

    static final short INVALID_CLASS_FORMAT = 60;
    static final short CIRCULAR_CLASS_DEFINITION = 61;
    static final short FAILS_VERIFICATION = 62;
    static final short ADD_METHOD_NOT_IMPLEMENTED = 63;
    static final short SCHEMA_CHANGE_NOT_IMPLEMENTED = 64;
    static final short INVALID_TYPESTATE = 65;
    static final short HIERARCHY_CHANGE_NOT_IMPLEMENTED = 66;
    static final short DELETE_METHOD_NOT_IMPLEMENTED = 67;
    static final short UNSUPPORTED_VERSION = 68;
    static final short NAMES_DONT_MATCH = 69;
    static final short CLASS_MODIFIERS_CHANGE_NOT_IMPLEMENTED = 70;
    static final short METHOD_MODIFIERS_CHANGE_NOT_IMPLEMENTED = 71;

    static final short NOT_IMPLEMENTED = 99;
    static final short ABSENT_INFORMATION = 101;
    static final short INVALID_EVENT_TYPE = 102;
    static final short ILLEGAL_ARGUMENT = 103;

    static final short OUT_OF_MEMORY = 110;
    static final short ACCESS_DENIED = 111;
    static final short VM_DEAD = 112;
    static final short INTERNAL = 113;
    static final short UNATTACHED_THREAD = 115;

    static final short INVALID_TAG = 500;
    static final short ALREADY_INVOKING = 502;
    static final short INVALID_INDEX = 503;
    static final short INVALID_LENGTH = 504;
    static final short INVALID_STRING = 506;
    static final short INVALID_CLASS_LOADER = 507;
    static final short INVALID_ARRAY = 508;
    static final short TRANSPORT_LOAD = 509;
    static final short TRANSPORT_INIT = 510;
    static final short NATIVE_METHOD = 511;
    static final short INVALID_COUNT = 512;
  }
}

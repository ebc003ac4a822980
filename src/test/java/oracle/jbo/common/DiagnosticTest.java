package oracle.jbo.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import oracle.adf.share.logging.ADFLogger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DiagnosticTest
{
  private final List<String> mLines = new ArrayList<String>();
  private final ADFLogger mLogger = ADFLogger.createADFLogger(ADFLoggerDiagnosticImpl.LOGGER_NAME);
  private final Handler mHandler = new Handler()
  {
    public void publish(LogRecord record)
    {
      mLines.add(record.getMessage());
    }

    public void flush()
    {
    }

    public void close()
    {
    }
  };

  @AfterEach
  void silence()
  {
    mLogger.removeHandler(mHandler);
    System.clearProperty("jbo.debugoutput");
    System.clearProperty("jbo.logging.show.level");
    Diagnostic.setStopOnAssert(false);
    Diagnostic.init("test end");
  }

  @Test
  void onAndOff()
  {
    Diagnostic.init("silent");
    assertFalse(Diagnostic.isOn());
    Diagnostic.println("never seen");

    System.setProperty("jbo.debugoutput", "adflogger");
    System.setProperty("jbo.logging.show.level", "true");
    mLogger.setLevel(Level.FINE);
    mLogger.addHandler(mHandler);
    Diagnostic.init("logging");
    assertTrue(Diagnostic.isOn());
    assertTrue(Diagnostic.isOn(3));
    assertFalse(Diagnostic.isOn(4));
    mLines.clear();

    Diagnostic.print("a");
    Diagnostic.print("b");
    Diagnostic.println("c", 2);
    Diagnostic.println("too detailed", 4);
    // The preamble comes from the first print of the line, at the default level 3.
    assertEquals(List.of("<3> abc"), mLines);

    // The logger's level decides: below FINE nothing reaches the log.
    mLogger.setLevel(Level.INFO);
    assertFalse(Diagnostic.isOn());
  }

  @Test
  void assertLogsAndThrowsOnlyWhenAsked()
  {
    System.setProperty("jbo.debugoutput", "adflogger");
    mLogger.setLevel(Level.FINE);
    mLogger.addHandler(mHandler);
    Diagnostic.init("assert");
    mLines.clear();

    Diagnostic.ASSERT(false, "value {0}", new Object[] { 7 });
    assertTrue(mLines.get(0).contains("(Assertion Failed) value 7"));
    Diagnostic.setStopOnAssert(true);
    assertThrows(JboAssert.class, () -> Diagnostic.ASSERT(false, "stop"));
    Diagnostic.ASSERT(true, "passes");
  }
}

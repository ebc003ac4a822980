/*
 * Tests Diagnostic's on/off switch, where its output goes and how it handles failed assertions.
 * Each test sets jbo.* system properties and re-runs Diagnostic.init, then reads the output from
 * one of two places: a Handler attached to the ADFLogger named by
 * ADFLoggerDiagnosticImpl.LOGGER_NAME, or a swapped System.out. Diagnostic keeps its configuration
 * in static state that all tests share, so silence() undoes each test's setup before the next test
 * runs.
 */
package oracle.jbo.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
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
  /**
   * Messages the handler captured, in arrival order; tests clear it right after init so that only
   * the calls under test are counted.
   */
  private final List<String> mLines = new ArrayList<String>();
  private final ADFLogger mLogger = ADFLogger.createADFLogger(ADFLoggerDiagnosticImpl.LOGGER_NAME);
  /**
   * Keeps only each record's message text, so assertions match the line exactly as Diagnostic
   * formatted it, without level or source.
   */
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
    // Detaching the handler stops later tests from writing into this instance's list.
    mLogger.removeHandler(mHandler);
    System.clearProperty("jbo.debugoutput");
    System.clearProperty("jbo.logging.show.level");
    System.clearProperty("jbo.logging.show.function");
    Diagnostic.setStopOnAssert(false);
    // Re-running init after the properties are cleared stops the next test from inheriting this
    // test's output target.
    Diagnostic.init("test end");
  }

  @Test
  void onAndOff()
  {
    // No jbo.debugoutput is set here, so output stays off and the println below must neither write
    // nor throw.
    Diagnostic.init("silent");
    assertFalse(Diagnostic.isOn());
    Diagnostic.println("never seen");

    System.setProperty("jbo.debugoutput", "adflogger");
    System.setProperty("jbo.logging.show.level", "true");
    mLogger.setLevel(Level.FINE);
    mLogger.addHandler(mHandler);
    // With adflogger output and the logger at FINE, init switches output on; level 3 counts as on
    // and level 4 as off, as the asserts below check.
    Diagnostic.init("logging");
    assertTrue(Diagnostic.isOn());
    assertTrue(Diagnostic.isOn(3));
    assertFalse(Diagnostic.isOn(4));
    // Drops anything that init itself logged.
    mLines.clear();

    Diagnostic.print("a");
    Diagnostic.print("b");
    Diagnostic.println("c", 2);
    // Level 4 is above the enabled level, so this adds nothing; the size check of 1 confirms it.
    Diagnostic.println("too detailed", 4);
    // The preamble comes from the first print of the line, at the default level 3 (the caller
    // follows when an earlier test switched jbo.logging.show.function on).
    assertEquals(1, mLines.size());
    assertTrue(mLines.get(0).matches("<3> (\\S+ )?abc"), mLines.get(0));

    // The logger's level decides: below FINE nothing reaches the log.
    mLogger.setLevel(Level.INFO);
    // No new init happens here, so isOn reflects the logger's level at the moment of the call.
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

    // The {0} placeholder is filled from the array, giving "value 7" after the "(Assertion
    // Failed)" prefix; stop-on-assert is still false, so the call only logs.
    Diagnostic.ASSERT(false, "value {0}", new Object[] { 7 });
    assertTrue(mLines.get(0).contains("(Assertion Failed) value 7"));
    Diagnostic.setStopOnAssert(true);
    // Once stop-on-assert is true, a failed check throws JboAssert, while a passing one just
    // returns.
    assertThrows(JboAssert.class, () -> Diagnostic.ASSERT(false, "stop"));
    Diagnostic.ASSERT(true, "passes");
  }

  @Test
  void consoleWritesToStandardOutput()
  {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Autoflush makes each println reach buf before buf is read.
    System.setOut(new PrintStream(buf, true));
    try
    {
      System.setProperty("jbo.debugoutput", "console");
      Diagnostic.init("run");
      assertTrue(Diagnostic.isOn());
      Diagnostic.println("crate 4 loaded");
      assertTrue(buf.toString().contains("crate 4 loaded"), buf.toString());

      System.clearProperty("jbo.debugoutput");
      // Clearing the property and re-initialising turns console output off, so the println below
      // writes nothing.
      Diagnostic.init("default");
      buf.reset();
      Diagnostic.println("not shown");
      assertEquals("", buf.toString());
    }
    finally
    {
      // Restoring System.out in finally keeps a failed assert from leaving later tests writing
      // into buf.
      System.setOut(out);
    }
  }

  @Test
  void tracesNameTheirCaller()
  {
    System.setProperty("jbo.debugoutput", "adflogger");
    System.setProperty("jbo.logging.show.function", "true");
    mLogger.setLevel(Level.FINE);
    mLogger.addHandler(mHandler);
    Diagnostic.init("trace");
    mLines.clear();

    // With show.function on, each message starts with a space and the fully qualified calling
    // method, not Diagnostic's own frame.
    Diagnostic.printStackTrace(new Exception("given"));
    Diagnostic.printStackTrace();
    Diagnostic.ASSERT(false, "checked");
    Diagnostic.ASSERT(false);
    Diagnostic.setStopOnAssert(true);
    assertThrows(JboAssert.class, () -> Diagnostic.ASSERT(false, "stop", null));
    // The test expects six messages: the first four name this method as caller, and the last,
    // logged from inside the lambda, reports the throw.
    assertEquals(6, mLines.size());
    for (String line : mLines.subList(0, 4))
    {
      assertTrue(line.startsWith(" oracle.jbo.common.DiagnosticTest.tracesNameTheirCaller("), line);
    }
    // from inside the lambda, the caller is the lambda's method of this test class
    assertTrue(mLines.get(5).startsWith(" oracle.jbo.common.DiagnosticTest.lambda$tracesNameTheirCaller$"), mLines.get(5));
    assertTrue(mLines.get(5).endsWith("Throwing JboAssert"), mLines.get(5));
  }
}

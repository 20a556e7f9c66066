/*
 * Checks how the details screen renders a payment note: starred words turn bold, a mapped phrase
 * and a bare URL turn into links, and a long note is cut short with a tappable ending that expands
 * it. Each check stores transaction TX8 with a note through Screens, opens the screen and reads
 * the note's TextView after background work has settled.
 */
package com.zalvizo;

import static com.zalvizo.Screens.open;
import static com.zalvizo.Screens.store;
import static com.zalvizo.Screens.transaction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import payments.details.NoteFormatter;
import payments.details.PaymentNote;

@RunWith(RobolectricTestRunner.class)
public class NoteTest {
  private static TextView openWithNote(String text) throws Exception {
    // Every call reuses id TX8 with direction 2 and status 106 and overwrites the stored entry;
    // the BOLD formatter is used, and "Spice Route" maps to its own URL, so that phrase links
    // there and not to the menu URL.
    store(transaction("TX8", 2, 106), new PaymentNote(text, NoteFormatter.BOLD, Collections.singletonMap("Spice Route", "https://example.com/spice")), null, true);
    return open("TX8").findViewById(R.id.payment_note_text);
  }

  @Test
  public void noteShowsStyledAndLinked() throws Exception {
    final TextView note = openWithNote("Dinner at Spice Route was *great* _really_, menu: https://example.com/menu");
    final Spanned text = (Spanned)note.getText();
    // With BOLD, only the asterisk pair is removed from the shown text; the underscore pair stays
    // as plain characters.
    assertEquals("Dinner at Spice Route was great _really_, menu: https://example.com/menu", text.toString());
    final StyleSpan[] styles = text.getSpans(0, text.length(), StyleSpan.class);
    assertEquals(1, styles.length);
    assertEquals(Typeface.BOLD, styles[0].getStyle());
    assertEquals("great", text.subSequence(text.getSpanStart(styles[0]), text.getSpanEnd(styles[0])).toString());
    final URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
    // Two links are expected: the mapped phrase and the bare menu URL; the loop tells them apart
    // by the text each span covers.
    assertEquals(2, links.length);
    for (URLSpan link : links) {
      final String linked = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
      assertEquals(linked.equals("Spice Route") ? "https://example.com/spice" : "https://example.com/menu", link.getURL());
    }
  }

  @Test
  public void longNoteCollapsesUntilReadMore() throws Exception {
    // A 22-character sentence repeated 10 times gives 220 characters, and the check expects that
    // length to collapse.
    final String longNote = "Rent share for March. ".repeat(10);
    final TextView note = openWithNote(longNote);
    final Spanned collapsed = (Spanned)note.getText();
    assertTrue(collapsed.toString().endsWith("… Read more"));
    // Only the final character is searched, so the span clicked is the one covering the end of the
    // "Read more" suffix; clicking it must restore the full note.
    final ClickableSpan[] readMore = collapsed.getSpans(collapsed.length() - 1, collapsed.length(), ClickableSpan.class);
    readMore[0].onClick(note);
    assertEquals(longNote, note.getText().toString());
    // A short note is shown as stored, with no suffix added.
    assertEquals("A short note", openWithNote("A short note").getText().toString());
  }
}
